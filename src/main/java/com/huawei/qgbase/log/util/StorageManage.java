/*
 * Resolves a directory for log files on the device. getQGKLog picks a base directory by the QGLog
 * debug flag. In debug mode it asks getSDKRoot, which prefers the app's external files directory
 * when externalStorageAvailable reports usable storage and otherwise falls back to the internal
 * files directory. Outside debug mode it uses the internal files directory directly. It then
 * appends LOG and creates the directory if needed, and storage failures are logged through QGLog
 * instead of being thrown.
 */
package com.huawei.qgbase.log.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.huawei.qgbase.log.QGLog;

import java.io.File;
import java.io.IOException;

/**
 * Tool for manipulating log storage.
 *
 */
public final class StorageManage {
    
    /**
     * Appended directly to a directory path, so the result ends with a separator, e.g. "/files"
     * becomes "/files/Log/".
     */
    public static final String LOG = "/Log/";
    
    private static final String TAG = "StorageManage";

    private StorageManage() {

    }

    /**
     * check if external storage is available
     *
     * @return if external storage is available
     */
    public static boolean externalStorageAvailable() {
        // Stays false if reading the state throws, so a failure counts as unavailable storage.
        boolean mExternalStorageAvailable = false;
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                // We can read and write the media
                mExternalStorageAvailable = true;
            } else if (!isExternalStorageRemovable()) {
                // Non-removable (built-in) external storage is treated as available
                mExternalStorageAvailable = true;
            } else {
                mExternalStorageAvailable = false;
            }
        } catch (Exception e) {
            QGLog.e(TAG, "externalStorageAvailable failed, e: " + e.toString());
        }

        return mExternalStorageAvailable;
    }

    public static String getSDKRoot(Context context) {
        if (externalStorageAvailable()) {
            // getExternalFilesDir can return null even when the state looks usable; in that case
            // the internal directory below is used.
            File dir = context.getExternalFilesDir(null);
            if (dir != null) {
                return dir.getAbsolutePath();
            }
        }
        
        String loc = null;
        try {
            // Null is returned when resolving the canonical path fails.
            loc = context.getFilesDir().getCanonicalPath();
        } catch (IOException e) {
            QGLog.e(TAG, "getSDKRoot failed, e: " + e.toString());
        }

        return loc;
    }

    public static String getQGKLog(Context context) {
        String qgklog = null;
        if (QGLog.isDebug()) {
            qgklog = getSDKRoot(context) + LOG;
        } else {
            File dir = context.getFilesDir();
            if (dir == null) {
                return null;
            }
            qgklog = dir.getAbsolutePath() + LOG;
        }
        
        // An existing directory is reused as it is; otherwise mkdirs also builds missing parents,
        // and null means neither worked.
        File logDir = new File(qgklog);
        if (logDir.exists()) {
            return qgklog;
        }
        if (logDir.mkdirs()) {
            return qgklog;
        }

        return null;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static boolean isExternalStorageRemovable() {
        // hasGingerbread always returns true, so this always delegates to Environment.
        if (hasGingerbread()) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }

    public static boolean hasGingerbread() {
        return true;
    }
}
