package com.cleanerapp.filesgo.ui.ui;

import android.app.ActivityManager;
import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MemoryUsage {

    /**
     * The used share of RAM, (total - available) / total, rounded half up to scale decimals: 3 GB
     * used of 4 GB gives 0.75. 0 when the total is unknown.
     */
    public static double getUsedRatio(Context context, int scale) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        if (memoryInfo.totalMem <= 0) {
            return 0;
        }
        double ratio = (double) (memoryInfo.totalMem - memoryInfo.availMem) / memoryInfo.totalMem;
        return BigDecimal.valueOf(ratio).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
