package com.huawei.qgbase.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Package facts of installed apps. */
public final class PackageUtils {
    private PackageUtils() {
    }

    /** The version code of the installed package, or 0 when it is not installed. */
    public static int getPlatformVersionCode(Context context, String packageName) {
        try {
            return (int) context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
