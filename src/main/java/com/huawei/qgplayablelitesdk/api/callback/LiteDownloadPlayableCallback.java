package com.huawei.qgplayablelitesdk.api.callback;

/** The host's callback for getPlayableSubpackageDirAsync. */
public interface LiteDownloadPlayableCallback {
    /** The playable is installed; installDir holds its index.html. */
    void onSuccess(String installDir);

    void onFailure(int code, String message);
}
