/*
 * Drives the Hot News tab through MainActivity's tab buttons and checks what the app logs. Opening
 * the tab must log a show statistic and one floating ad request. RefreshEvent posts on EventBus
 * must reload the feed only while the tab is shown and only for type 1. Visible time must add up
 * across stays and be logged once, on destroy. All checks read the log back through ShadowLog.
 */
package clean;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.cleanerapp.filesgo.MainActivity;
import com.cleanerapp.filesgo.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

/** The fragment's clock is Robolectric's, so the visible time can be measured. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "clean")
public class HotNewsFragmentTest {

    /**
     * Keeps the messages of a tag that start with the prefix, in logging order; an empty prefix
     * keeps them all.
     */
    private static List<String> logged(String tag, String prefix) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    /**
     * Clicks a tab, then moves the main looper's clock by the given seconds, so the stay counts as
     * shown or hidden time.
     */
    private static void openTab(MainActivity activity, int tab, long staySeconds) {
        activity.findViewById(tab).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(staySeconds));
    }

    private static String feed(MainActivity activity) {
        // The first child of the gdt_view container holds the feed text, whose load number counts
        // reloads.
        ViewGroup news = activity.findViewById(R.id.gdt_view);
        return ((TextView) news.getChildAt(0)).getText().toString();
    }

    @Test
    public void openingTheTabLogsItLoadsTheFloatingAdAndRefreshesOnEvent() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // No floating ad is requested before the tab is first opened.
        assertTrue(logged("FloatingAdManager", "").isEmpty());
        openTab(activity, R.id.tab_hot_news, 0);
        assertEquals(List.of("show: Hot News, Tab, HomePage"), logged("StatsLogger", "show"));
        List<String> adRequests = logged("FloatingAdManager", "");
        assertEquals(1, adRequests.size());
        // The activity's default toString ends in a hash that changes from run to run, so only the
        // prefix is compared.
        assertTrue(adRequests.get(0), adRequests.get(0).startsWith(
                "load floating ad: position 1 for com.cleanerapp.filesgo.MainActivity@"));
        EventBus.getDefault().post(new RefreshEvent(1));
        // The feed starts at load 1, so one refresh while shown gives load 2.
        assertEquals("News feed, load 2", feed(activity));
    }

    @Test
    public void refreshIsDroppedWhileHiddenAndForOtherTypes() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        EventBus.getDefault().post(new RefreshEvent(1));
        // The tab is still hidden, so type 1 is dropped.
        assertEquals("News feed, load 1", feed(activity));
        openTab(activity, R.id.tab_hot_news, 0);
        EventBus.getDefault().post(new RefreshEvent(2));
        // Shown, but type 2 is not acted on.
        assertEquals("News feed, load 1", feed(activity));
        openTab(activity, R.id.tab_home, 0);
        EventBus.getDefault().post(new RefreshEvent(1));
        // Hidden again, so type 1 is dropped once more.
        assertEquals("News feed, load 1", feed(activity));
    }

    @Test
    public void visibleTimeIsAddedUpAndLoggedOnceOnDestroy() {
        // Drawing frames then moves no clock: only the stays below count.
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        openTab(activity, R.id.tab_hot_news, 2);
        // Two seconds shown, then five hidden, which must not count.
        openTab(activity, R.id.tab_home, 5);
        // A pager may report the hidden tab again: that adds nothing.
        activity.getFragmentManager().findFragmentById(R.id.news_container).setUserVisibleHint(false);
        openTab(activity, R.id.tab_hot_news, 3);
        assertTrue(logged("StatsLogger", "duration").isEmpty());
        controller.destroy();
        // Only the shown stays count: 2 s + 3 s gives 5000 ms, logged in a single line.
        assertEquals(List.of("duration: Hot News Duration, Tab, HomePage, 5000 ms"),
                logged("StatsLogger", "duration"));
    }

    @Test
    public void tabNeverOpenedLogsNoDuration() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The tab stays hidden from the start, so there is no time to log.
        controller.destroy();
        assertTrue(logged("StatsLogger", "duration").isEmpty());
    }
}
