/*
 * Stand-in for the ad union's news feed view; the feed service itself is not part of this code.
 * Each load shows which load it is.
 */
package com.cleanerapp.filesgo.gdt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class HomeGDTUnionView extends FrameLayout {
    private final TextView feed;
    private int loads;

    public HomeGDTUnionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        feed = new TextView(context);
        addView(feed);
        refresh();
    }

    /** Reloads the feed. */
    public void refresh() {
        loads++;
        feed.setText("News feed, load " + loads);
    }
}
