/*
 * Stand-in for the ad SDK's native ad cache; the ad service itself is not part of this code. Each
 * call serves a new made-up ad for the position, native and banner in turn, so both of the app's
 * ad layouts are used.
 */
package com.ads.view;

import android.util.SparseIntArray;

import org.lorvaria.mediation.openapi.g;

public class NativeAdManager {
    private static final NativeAdManager INSTANCE = new NativeAdManager();
    private final SparseIntArray served = new SparseIntArray();

    public static NativeAdManager getInstance() {
        return INSTANCE;
    }

    public g getCachedAd(int position) {
        int serial = served.get(position) + 1;
        served.put(position, serial);
        return new g(position, serial);
    }
}
