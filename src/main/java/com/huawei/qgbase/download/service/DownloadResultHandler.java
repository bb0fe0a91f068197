package com.huawei.qgbase.download.service;

/** Receives the outcome of installing a playable subpackage. */
public interface DownloadResultHandler {
    void onDownloadSuccess(int code, String installPath);

    void onDownloadFailed(int code, String message);

    /** Bytes read so far of the rpk download; total is -1 when unknown. */
    default void onDownloadProgress(long readBytes, long totalBytes) {
    }
}
