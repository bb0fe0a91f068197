// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: called members only.
// The SDK's log of failed actions.
package com.huawei.hms.ads;

import android.util.Log;

public class fg {
    public static void I(String tag, String message) {
        Log.i(tag, message);
    }
}
