package com.huawei.qgplayablelitesdk.api.callback;

/** The host's callback for preloadPlayableAsync. */
public interface LitePreloadPlayableCallback {
    void onSuccess(String installDir);

    void onFailure(int code, String message);
}
