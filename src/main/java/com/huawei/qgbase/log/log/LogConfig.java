package com.huawei.qgbase.log.log;

import android.util.Log;

/**
 * The platform log switches: debug ("hwdbg") and flow ("hwflow") output follow the loggable level
 * of the global tag; warnings and errors ("hwlogwE") are always written.
 */
public final class LogConfig {
    private static final String TAG = "QgPlayable";

    private LogConfig() {
    }

    public static boolean isHwdbg() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static boolean isHwflow() {
        return Log.isLoggable(TAG, Log.INFO);
    }

    public static boolean isHwlogwE() {
        return true;
    }
}
