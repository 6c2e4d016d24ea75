/*
 * Formats one ad event as a single info line under the AdEventReporter tag, joining the position,
 * source, posId, requestId and type; the ad object passed in is not read.
 */
package clean;

import android.util.Log;

import org.lorvaria.mediation.openapi.g;

/**
 * Writes ad events (impression, click) to the log.
 */
public class AdEventReporter {
    private static final String TAG = "AdEventReporter";

    public static void report(int position, g ad, String event, String source, String posId,
                              String requestId, String type) {
        Log.i(TAG, event + ": position " + position + ", source " + source + ", posId " + posId
                + ", requestId " + requestId + ", type " + type);
    }
}
