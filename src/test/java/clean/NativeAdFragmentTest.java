/*
 * Exercises the home page's ad slot through MainActivity. It checks whether the native or banner
 * view is visible, which impression and click lines AdEventReporter logs, and that each tap loads
 * a replacement ad through MainActivity.onAdClick. It also checks that dislike, or the ad choice
 * view, hides the whole slot.
 */
package clean;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cleanerapp.filesgo.MainActivity;
import com.cleanerapp.filesgo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeAdFragmentTest {

    /**
     * The native ad counts as shown only while its container is VISIBLE.
     */
    private static boolean nativeShown(MainActivity activity) {
        return activity.findViewById(R.id.native_ad_container).getVisibility() == View.VISIBLE;
    }

    private static ViewGroup banner(MainActivity activity) {
        return activity.findViewById(R.id.banner_container);
    }

    /**
     * Taps whichever ad is up: the native call-to-action button, or else the banner's first child.
     */
    private static void tapAd(MainActivity activity) {
        if (nativeShown(activity)) {
            activity.findViewById(R.id.call_to_action).performClick();
        } else {
            banner(activity).getChildAt(0).performClick();
        }
    }

    /** The stand-in ad service serves native and banner ads in turn; a tap brings the next. */
    private static MainActivity startWith(boolean nativeAd) {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // One tap must bring the other kind; if it did not, the tests would check the wrong view.
        if (nativeShown(activity) != nativeAd) {
            tapAd(activity);
        }
        return activity;
    }

    /**
     * Returns the latest AdEventReporter message that starts with the event name, or null when
     * there is none.
     */
    private static String lastReport(String event) {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdEventReporter")) {
            if (item.msg.startsWith(event)) {
                last = item.msg;
            }
        }
        return last;
    }

    @Test
    public void adIsShownReportedAndReplacedOnClick() {
        MainActivity activity = startWith(true);
        assertEquals(View.GONE, banner(activity).getVisibility());
        String title = ((TextView) activity.findViewById(R.id.ads_titile)).getText().toString();
        // The requestId ends with the title's text after "Ad ", which ties the logged events to
        // the ad on screen.
        String details = "position 320, source stand-in, posId 320, requestId 320-"
                + title.substring("Ad ".length()) + ", type native";
        assertEquals("ad_impression: " + details, lastReport("ad_impression"));

        tapAd(activity);
        // The click line carries the same details as the impression line of the same ad.
        assertEquals("ad_click: " + details, lastReport("ad_click"));
        assertEquals(View.GONE, activity.findViewById(R.id.native_ad_container).getVisibility());
        // A click replaces the native ad with a banner.
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
    }

    @Test
    public void bannerAdReplacesTheNativeOneAndIsEmptiedFirst() {
        MainActivity activity = startWith(false);
        assertEquals(View.GONE, activity.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals(1, banner(activity).getChildCount());
        tapAd(activity);
        tapAd(activity);
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
        // After two more taps, native and then banner again, the container still holds one child,
        // so the old banner is removed before the new one is added.
        assertEquals(1, banner(activity).getChildCount());
    }

    @Test
    public void dislikeOrCloseHidesTheAd() {
        MainActivity activity = startWith(true);
        View dislike = activity.findViewById(R.id.img_juhe_native_dislike);
        long now = SystemClock.uptimeMillis();
        dislike.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The dislike view acts on release, so after ACTION_DOWN alone the slot is still shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_container).getVisibility());
        dislike.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.ad_container).getVisibility());

        // A fresh activity brings back a shown native ad for the ad choice case.
        activity = startWith(true);
        activity.findViewById(R.id.ads_choice).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_container).getVisibility());
    }
}
