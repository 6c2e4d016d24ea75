/*
 * Checks the home page through MainActivity under Robolectric. Shadow ActivityManager and StatFs
 * values supply the RAM and disk figures, and paused frames let the disk figure's count-up be
 * watched step by step. Clicks on the cards must start the scan or boost screen and log click
 * statistics. The other tests cover the disk card's background bands, SizeFormatter's split into
 * number and unit, and MemoryUsage's rounding.
 */
package clean;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.baselib.utils.SizeFormatter;
import com.cleanerapp.filesgo.MainActivity;
import com.cleanerapp.filesgo.R;
import com.cleanerapp.filesgo.ui.boost.NotificationBoostActivity;
import com.cleanerapp.filesgo.ui.ui.MemoryUsage;
import com.rubbish.scanner.base.RubbishCleanScanActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class HomeStorageFragmentTest {
    /**
     * 2^30 bytes, matching the 1024-based units of SizeFormatter.
     */
    private static final long GB = 1024L * 1024 * 1024;

    /**
     * Sets the MemoryInfo, in bytes, that the shadow ActivityManager hands to getMemoryInfo.
     */
    private static void setMemory(long total, long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** A data partition of 1,000,000 blocks of 4096 bytes. */
    private static void setDiskUsed(int usedBlocks) {
        // Free and available blocks are set equal, so the used share is the same whichever count
        // the app reads.
        int free = 1_000_000 - usedBlocks;
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, free, free);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int background(MainActivity activity) {
        // Reads which drawable resource the disk card's background was created from; that resource
        // shows the colour band.
        return shadowOf(activity.findViewById(R.id.disk_layout).getBackground()).getCreatedFromResId();
    }

    @Test
    public void homePageCountsUpUsageAndCardsOpenTheirScreens() {
        // 4 GB total with 1 GB available is 3/4 used, shown as 75.
        setMemory(4 * GB, GB);
        // 640,000 blocks of 4096 bytes are 2,621,440,000 bytes, which is 2.44 GB in 1024-based
        // units and falls in the orange band.
        setDiskUsed(640_000);
        // Frames then come only as the clock is moved, so the count-up can be seen frame by frame.
        ShadowChoreographer.setPaused(true);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        List<String> shown = new ArrayList<>();
        // Fifteen steps of 100 ms; each distinct disk text is kept once, so the list holds the
        // count-up values in the order they appeared.
        for (int frame = 0; frame < 15; frame++) {
            String disk = text(activity, R.id.disk_occupy_portion) + " " + text(activity, R.id.disk_desc);
            if (!shown.contains(disk)) {
                shown.add(disk);
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("0 B used", shown.get(0));
        assertEquals("2.44 GB used", shown.get(shown.size() - 1));
        // More than three distinct texts prove that values between 0 B and the final size were
        // shown.
        assertTrue(shown.toString(), shown.size() > 3);
        assertEquals("75", text(activity, R.id.ram_occupy_portion));
        assertEquals(R.drawable.home_top_orange_layout, background(activity));

        // Two views per card, each pair expected to open the same screen.
        int[] views = {R.id.disk_layout, R.id.btn_home_junk, R.id.ram_layout, R.id.btn_home_boost};
        Class<?>[] screens = {RubbishCleanScanActivity.class, RubbishCleanScanActivity.class,
                NotificationBoostActivity.class, NotificationBoostActivity.class};
        for (int i = 0; i < views.length; i++) {
            activity.findViewById(views[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Only the disk card's intents carry the source extra; the RAM card's leave it unset,
            // so getStringExtra returns null.
            assertEquals(i < 2 ? "notifictools" : null,
                    started.getStringExtra("key_statistic_constants_from_source"));
        }
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatsLogger")) {
            logged.add(item.msg);
        }
        // Each of the four clicks logs exactly one line, in click order.
        assertEquals(List.of("click: notific, notification, notific_clean",
                "click: notific, notification, notific_clean",
                "click: notific, notification, notific_ram",
                "click: notific, notification, notific_ram"), logged);
    }

    @Test
    public void diskCardColourFollowsTheUsedSize() {
        // 511,999 blocks are 2,097,147,904 bytes, just under the orange bound, so the card is
        // green.
        setDiskUsed(511_999);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        HomeStorageFragment fragment = (HomeStorageFragment)
                activity.getFragmentManager().findFragmentById(R.id.storage_container);
        assertEquals(R.drawable.home_top_green_layout, background(activity));
        // 512,000 blocks are 2,097,152,000 bytes, 768,000 are 3,145,728,000.
        setDiskUsed(512_000);
        // updateStorageInfo reads StatFs again, so the new registration shows without recreating
        // the activity.
        fragment.updateStorageInfo();
        assertEquals(R.drawable.home_top_orange_layout, background(activity));
        setDiskUsed(767_999);
        fragment.updateStorageInfo();
        assertEquals(R.drawable.home_top_orange_layout, background(activity));
        // 768,000 blocks reach the red bound exactly, so each lower bound is inclusive.
        setDiskUsed(768_000);
        fragment.updateStorageInfo();
        assertEquals(R.drawable.home_top_red_layout, background(activity));
    }

    @Test
    public void sizesSplitIntoNumberAndUnit() {
        assertArrayEquals(new String[]{"0", "B"}, SizeFormatter.formatParts(0));
        // 1023 is the largest size kept as whole bytes.
        assertArrayEquals(new String[]{"1023", "B"}, SizeFormatter.formatParts(1023));
        assertArrayEquals(new String[]{"1.00", "KB"}, SizeFormatter.formatParts(1024));
        assertArrayEquals(new String[]{"1.50", "GB"}, SizeFormatter.formatParts(3 * GB / 2));
        // 2048 * 1024 * GB is 2^51 bytes; the loop stops at TB, the last unit, so the number grows
        // past 1024 to 2048.00.
        assertArrayEquals(new String[]{"2048.00", "TB"}, SizeFormatter.formatParts(2048 * 1024 * GB));
    }

    @Test
    public void usedRatioIsRoundedHalfUpAndZeroWithoutTotal() {
        Context context = RuntimeEnvironment.getApplication();
        setMemory(3, 1);
        // 2/3 rounds half up to 0.67 at two decimals and to 1.0 at none.
        assertEquals(0.67, MemoryUsage.getUsedRatio(context, 2), 0);
        assertEquals(1.0, MemoryUsage.getUsedRatio(context, 0), 0);
        setMemory(8, 7);
        // 1/8 is 0.125, exactly half at the second decimal, so HALF_UP gives 0.13.
        assertEquals(0.13, MemoryUsage.getUsedRatio(context, 2), 0);
        setMemory(0, 0);
        // A total of 0 returns 0 before any division.
        assertEquals(0, MemoryUsage.getUsedRatio(context, 2), 0);
    }
}
