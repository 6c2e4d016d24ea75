/*
 * Stand-in for the ad mediation SDK's ad; the ad service itself is not part of this code. A
 * made-up ad, native or banner, binds its texts into the views a j names, and tells its listener
 * of the impression once bound, of a tap on it as a click and of a tap on the ad-choice view as a
 * close.
 */
package org.lorvaria.mediation.openapi;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import clean.AdEventListener;

public class g {
    private final int position;
    private final int serial;
    private j binder;
    private AdEventListener listener;
    private boolean impressed;

    public g(int position, int serial) {
        this.position = position;
        this.serial = serial;
    }

    /** True for a native ad, false for a banner. */
    public boolean j() {
        return serial % 2 == 1;
    }

    /** The ad source. */
    public String k() {
        return "stand-in";
    }

    /** The position id. */
    public String b() {
        return String.valueOf(position);
    }

    /** The ad type. */
    public String m() {
        return j() ? "native" : "banner";
    }

    /** The request id. */
    public String l() {
        return position + "-" + serial;
    }

    /** Binds the ad into the views the binder names. */
    public void a(j binder) {
        this.binder = binder;
        ViewGroup root = binder.root;
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        };
        if (j()) {
            setText(root.findViewById(binder.title), "Ad " + serial);
            setText(root.findViewById(binder.summary), "A made-up ad of the stand-in ad service");
            setText(root.findViewById(binder.callToAction), "Learn more");
            setColor(root.findViewById(binder.icon), 0xFFFFB300);
            setColor(root.findViewById(binder.media), 0xFF90CAF9);
            root.setOnClickListener(click);
            root.findViewById(binder.callToAction).setOnClickListener(click);
        } else {
            TextView banner = new TextView(root.getContext());
            banner.setText("Banner ad " + serial);
            banner.setTextColor(Color.BLACK);
            banner.setBackgroundColor(0xFFFFE082);
            banner.setPadding(24, 24, 24, 24);
            banner.setOnClickListener(click);
            root.addView(banner);
        }
        View adChoice = root.findViewById(binder.adChoice);
        setText(adChoice, "AD ×");
        adChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        impression();
    }

    public void a(AdEventListener listener) {
        this.listener = listener;
        impression();
    }

    private void impression() {
        if (binder != null && listener != null && !impressed) {
            impressed = true;
            listener.onAdImpression();
        }
    }

    private static void setText(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private static void setColor(View view, int color) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(new ColorDrawable(color));
        }
    }
}
