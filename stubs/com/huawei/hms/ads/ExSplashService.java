// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: called members only.
// The HMS Core service that shows the system's splash ad (ExSplash). Binding to it gives this
// local form; with no HMS Core on the device nothing binds, and the app waits for no service.
package com.huawei.hms.ads;

import android.os.Binder;
import android.os.IBinder;

public interface ExSplashService {
    void enableUserInfo(boolean enable);

    abstract class Stub extends Binder implements ExSplashService {
        public static ExSplashService asInterface(IBinder binder) {
            return binder instanceof ExSplashService ? (ExSplashService) binder : null;
        }
    }
}
