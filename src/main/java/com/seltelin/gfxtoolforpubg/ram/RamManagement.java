/*
 * Reads device memory figures from ActivityManager: total and currently available RAM, either in
 * whole megabytes or in bytes. Each method returns 0 when the context is null. Otherwise it fills
 * a fresh MemoryInfo, so every call reflects memory at that moment.
 */
package com.seltelin.gfxtoolforpubg.ram;

import android.app.ActivityManager;
import android.content.Context;

public class RamManagement {

    /**
     * Total memory in MB, divided as getFreeMemorySize does; totalRamSize1 gives bytes.
     */
    public static long totalRamSize(Context context) {
        long mbSize = 0;
        if (context != null) {
            ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            actManager.getMemoryInfo(memInfo);
            // Integer division by 1048576 (1024 × 1024) truncates; for example, 3,900,000,000
            // bytes gives 3719 MB.
            mbSize = memInfo.totalMem / 1048576L;
        }
        return mbSize;
    }

    //---free memory in MB
    public static long getFreeMemorySize(Context context) {
        long mbSize = 0;
        ActivityManager actManager = null;

        if (context != null) {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            actManager.getMemoryInfo(memInfo);
            // Same truncating conversion as totalRamSize, applied to the available figure instead
            // of the total.
            mbSize=memInfo.availMem / 1048576L;

        }



        return mbSize;

    }

    //---sizes in bytes
    public static long totalRamSize1(Context context) {
        long bytes = 0;
        if (context != null) {
            ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            actManager.getMemoryInfo(memInfo);
            // Raw byte count with no rounding; a caller wanting megabytes must divide by 1048576
            // as totalRamSize does.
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
            // Bytes the system reports as available right now, so successive calls can differ.
            bytes = memInfo.availMem;

        }

        return bytes;

    }

}
