/*
 * Writes the show, click and duration statistics as info lines under the StatsLogger tag, each as
 * its kind and a colon, then name, category and origin joined by ", ".
 */
package clean;

import android.util.Log;

/**
 * Writes the app's statistics events to the log.
 */
public class StatsLogger {
    private static final String TAG = "StatsLogger";

    public static void logShow(String name, String category, String from) {
        Log.i(TAG, "show: " + name + ", " + category + ", " + from);
    }

    public static void logClick(String name, String category, String from) {
        Log.i(TAG, "click: " + name + ", " + category + ", " + from);
    }

    public static void logDuration(String name, String category, String from, long millis) {
        // The duration goes last with a " ms" suffix, so 5000 gives "duration: name, category,
        // from, 5000 ms".
        Log.i(TAG, "duration: " + name + ", " + category + ", " + from + ", " + millis + " ms");
    }
}
