/*
 * Reads the facts sent with playable requests. The version code and version name come from the
 * app's own package info, the language from the first locale of the current configuration, the
 * device and OS from Build, and the EMUI version from the hidden SystemProperties class through
 * reflection. Each lookup stands alone; when the package info can't be found, the version getters
 * return 0 and "".
 */
package com.huawei.qgbase.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/** Device and app facts sent with playable requests. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 marks a missing package, because packageInfo returns null then.
        return info == null ? 0 : info.getLongVersionCode();
    }

    /** The app's version name cut to its first three parts, e.g. "1.2.3" for "1.2.3.4". */
    public static String getVersionNameTopThree(Context context) {
        PackageInfo info = packageInfo(context);
        if (info == null || info.versionName == null) {
            return "";
        }
        // The dot is escaped because split takes a regex; a name with fewer than three parts, such
        // as "2.1", is kept whole.
        String[] parts = info.versionName.split("\\.");
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < parts.length && i < 3; i++) {
            if (i > 0) {
                name.append('.');
            }
            name.append(parts[i]);
        }
        return name.toString();
    }

    /** The language and country in use, e.g. "en_US". */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // A locale with no country still gets the underscore, e.g. "en_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getOS() {
        return Build.VERSION.RELEASE;
    }

    /** The EMUI version; a device without EMUI reports "". */
    public static String getEmuiVersion() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            // The second argument is the default that the property getter returns when the
            // property is unset.
            Object value = properties.getMethod("get", String.class, String.class)
                    .invoke(null, "ro.build.version.emui", "");
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
