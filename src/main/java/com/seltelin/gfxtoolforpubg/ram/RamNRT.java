/*
 * Returns total and available device memory in bytes from ActivityManager, or 0 when the context
 * is null. The methods ending in 1 compute the same values as their unsuffixed pairs, so either
 * name gives identical results. No unit conversion is done anywhere here.
 */
package com.seltelin.gfxtoolforpubg.ram;

import android.app.ActivityManager;
import android.content.Context;

public class RamNRT {
    public static long totalRamSize(Context context) {
        long bytes = 0;
        if (context != null) {
            ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            actManager.getMemoryInfo(memInfo);
            // Unlike RamManagement.totalRamSize, no megabyte conversion is applied, so a device
            // reporting 4 GiB gives 4294967296 here rather than 4096.
            bytes = memInfo.totalMem;
        }
        return bytes;
    }

    public static long getFreeMemorySize(Context context) {
        long bytes = 0;

        if (context != null) {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            actManager.getMemoryInfo(memInfo);
            // Read afresh on each call, so successive calls can differ as apps allocate and free
            // memory.
            bytes = memInfo.availMem;

        }

        return bytes;

    }


    public static long totalRamSize1(Context context) {
        long bytes = 0;
        if (context != null) {
            ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            actManager.getMemoryInfo(memInfo);
            // Same figure as totalRamSize above, taken from a new MemoryInfo.
            bytes = memInfo.totalMem;
        }
        return bytes;
    }

    public static long getFreeMemorySize1(Context context) {
        long bytes = 0;
        ActivityManager actManager = null;

        if (context != null) {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            actManager.getMemoryInfo(memInfo);
            // Same figure as getFreeMemorySize above, in bytes.
            bytes = memInfo.availMem;

        }

        return bytes;

    }
}
