package com.huawei.qgbase.util;

import android.content.Context;

import java.io.File;

/**
 * Where playable resources live: filesDir/playable/PACKAGE/res for installed ones and
 * filesDir/playable/PACKAGE/res_tmp for downloads waiting to be installed.
 */
public final class AppFileUtils {
    private AppFileUtils() {
    }

    public static File getAppResDir(Context context, String packageName, boolean create) {
        return dir(context, packageName, "res", create);
    }

    /**
     * The temporary download folder; with forPlayable false it is the game's own temporary folder
     * instead of the playable one.
     */
    public static File getAppResTmpDir(Context context, String packageName, boolean create, boolean forPlayable) {
        return dir(context, packageName, forPlayable ? "res_tmp" : "tmp", create);
    }

    private static File dir(Context context, String packageName, String name, boolean create) {
        File dir = new File(new File(new File(context.getFilesDir(), "playable"), packageName), name);
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
