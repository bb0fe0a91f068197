// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: called members only.
// The SDK's start and its global request options.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    private static RequestOptions requestOptions = new RequestOptions(0, -1, -1);
    private static Context appContext;

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }

    static synchronized boolean isInitialized() {
        return appContext != null;
    }

    public static synchronized RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public static synchronized void setRequestOptions(RequestOptions options) {
        requestOptions = options;
    }
}
