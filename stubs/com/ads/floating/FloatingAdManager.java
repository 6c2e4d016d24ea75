/*
 * Stand-in for the floating ad SDK; the ad service itself is not part of this code, so a load
 * request is only logged.
 */
package com.ads.floating;

import android.app.Activity;
import android.util.Log;

public class FloatingAdManager {
    private static final FloatingAdManager INSTANCE = new FloatingAdManager();

    public static FloatingAdManager getInstance() {
        return INSTANCE;
    }

    public void loadAd(Activity activity, int position) {
        Log.i("FloatingAdManager", "load floating ad: position " + position + " for " + activity);
    }
}
