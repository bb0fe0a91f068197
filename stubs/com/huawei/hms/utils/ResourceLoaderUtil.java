// Stand-in for Huawei HMS base (not served): keeps the context that the HMS SDKs load their resources from.
package com.huawei.hms.utils;

import android.content.Context;

public final class ResourceLoaderUtil {
    private static Context context;

    private ResourceLoaderUtil() {
    }

    public static void setmContext(Context value) {
        context = value;
    }
}
