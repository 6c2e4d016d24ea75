package com.baselib.utils;

import java.util.Locale;

public class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Splits a size into its number and unit, 1024-based: 1,610,612,736 gives {"1.50", "GB"}.
     * Sizes below 1 KB are whole bytes, such as {"512", "B"}.
     */
    public static String[] formatParts(long bytes) {
        if (bytes < 1024) {
            return new String[]{String.valueOf(bytes), UNITS[0]};
        }
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new String[]{String.format(Locale.US, "%.2f", value), UNITS[unit]};
    }
}
