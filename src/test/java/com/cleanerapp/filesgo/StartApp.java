/*
 * Runs MainActivity under Robolectric with native graphics, using this machine's RAM from
 * /proc/meminfo and the disk holding the working directory as the app's data partition. After a
 * second of looper time it prints every visible text and saves the window as a PNG. It asserts
 * nothing; its output is for viewing.
 */
package com.cleanerapp.filesgo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The start: runs the app on this machine's memory and disk, prints the screen's texts and writes
 * target/screen.png. Run with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // /proc/meminfo gives kB while MemoryInfo holds bytes, hence the factor of 1024.
        memoryInfo.totalMem = meminfoKb("MemTotal:") * 1024;
        memoryInfo.availMem = meminfoKb("MemAvailable:") * 1024;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        File disk = new File(".");
        // Shifting right by 12 divides by 4096, the block size of ShadowStatFs, so 1 TB (2^40
        // bytes) is 268,435,456 blocks; the int cast holds up to 2^31 - 1 blocks, about 8 TB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (disk.getTotalSpace() >> 12),
                (int) (disk.getFreeSpace() >> 12), (int) (disk.getUsableSpace() >> 12));

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Moves the main looper one second ahead so posted work and frames run before the screen
        // is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size, and draw paints the whole view
        // hierarchy into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target must already exist.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    /**
     * Returns the digits of the first line that starts with the key, such as 8123456 from
     * "MemAvailable:    8123456 kB", or 0 when no line matches.
     */
    private static long meminfoKb(String key) throws Exception {
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            if (line.startsWith(key)) {
                return Long.parseLong(line.replaceAll("\\D", ""));
            }
        }
        return 0;
    }

    private static void printTexts(View view) {
        // Stopping at any view that is not visible skips its whole subtree, so the hidden tab's
        // texts are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
