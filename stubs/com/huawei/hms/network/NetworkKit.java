/*
 * Stand-in for HMS Network Kit's NetworkKit (Huawei's network SDK, not served by a registry): only the
 * members the app calls. Initialisation has nothing to set up here; the callback reports success.
 */
package com.huawei.hms.network;

import android.content.Context;

public final class NetworkKit {
    private NetworkKit() {
    }

    public static void init(Context context, Callback callback, String options) {
        if (callback != null) {
            callback.onResult(true);
        }
    }

    public abstract static class Callback {
        public abstract void onResult(boolean initSuccess);
    }
}
