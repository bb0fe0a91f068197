// Stand-in for Huawei HMS base (not served): keeps the application that the HMS SDKs run in.
package com.huawei.hms.api;

import android.app.Application;

public final class HuaweiMobileServicesUtil {
    private static Application application;

    private HuaweiMobileServicesUtil() {
    }

    public static void setApplication(Application app) {
        application = app;
    }
}
