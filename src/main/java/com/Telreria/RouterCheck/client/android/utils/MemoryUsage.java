/*
 * Builds a one-line memory summary. The device figures come from ActivityManager.MemoryInfo and
 * the heap figures from the Java Runtime, all in whole megabytes.
 */
package com.Telreria.RouterCheck.client.android.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device's and the application's memory use, as one line for analytics.
 */
public class MemoryUsage {

    /**
     * Integer division by this truncates, so 1.9 MB shows as 1.
     */
    private static final long MB = 1024 * 1024;

    /**
     * E.g. "Device: 1520 of 3800 MB free, low false; heap: 12 of 256 MB used".
     */
    public static String getMemoryUsage(final Context context) {
        final ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        final Runtime runtime = Runtime.getRuntime();
        // Used heap is the allocated total minus its free part, set against the largest heap the
        // VM may grow to.
        return "Device: " + info.availMem / MB + " of " + info.totalMem / MB + " MB free, low " + info.lowMemory
                + "; heap: " + (runtime.totalMemory() - runtime.freeMemory()) / MB + " of " + runtime.maxMemory() / MB + " MB used";
    }
}
