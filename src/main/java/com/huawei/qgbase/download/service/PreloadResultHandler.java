package com.huawei.qgbase.download.service;

/** Receives the outcome of preloading a playable subpackage. */
public interface PreloadResultHandler {
    void onPreloadSuccess(int code, String installPath);

    void onPreloadFailed(int code, String message);
}
