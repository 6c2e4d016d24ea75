/*
 * Reads the total and available byte counts of the data partition through StatFs and returns them
 * in a StorageInfo whose internalStorage Volume holds both numbers.
 */
package com.baselib.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {

    public static class StorageInfo {
        public Volume internalStorage;
    }

    public static class Volume {
        public long totalBytes;
        public long freeBytes;
    }

    /**
     * Sizes of the data partition, where the apps and their files live.
     */
    public static StorageInfo getStorageInfo(Context context) {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        StorageInfo info = new StorageInfo();
        info.internalStorage = new Volume();
        info.internalStorage.totalBytes = statFs.getTotalBytes();
        // Available bytes are those free for applications, which can be fewer than the partition's
        // free blocks.
        info.internalStorage.freeBytes = statFs.getAvailableBytes();
        return info;
    }
}
