/*
 * Turns the download service's outcome into calls on the host's callback. Each outcome is logged,
 * then posted to the main thread, so the host never runs on the reporting thread.
 */
package com.huawei.qgplayablelitesdk.api.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.qgbase.download.service.DownloadResultHandler;
import com.huawei.qgbase.log.QGLog;
import com.huawei.qgplayablelitesdk.api.bean.LitePlayableInfo;

/** Passes an install's outcome to the host's callback on the main thread. */
public class DownloadResultHandlerImp implements DownloadResultHandler {
    private static final String TAG = "DownloadResultHandlerImp";

    private final Context context;
    private final LiteDownloadPlayableCallback callback;
    /**
     * Must be non-null: both log lines read its package name.
     */
    private final LitePlayableInfo playableInfo;
    /**
     * Bound to the main looper at construction. Posting runs the callback on the main thread after
     * the work already queued there.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadResultHandlerImp(Context context, LiteDownloadPlayableCallback callback,
            LitePlayableInfo playableInfo) {
        this.context = context;
        this.callback = callback;
        this.playableInfo = playableInfo;
    }

    @Override
    public void onDownloadSuccess(int code, String installPath) {
        QGLog.i(TAG, "installed " + playableInfo.getGamePackageName() + " at " + installPath);
        if (callback != null) {
            // With no callback the outcome is only logged.
            mainHandler.post(() -> callback.onSuccess(installPath));
        }
    }

    @Override
    public void onDownloadFailed(int code, String message) {
        QGLog.w(TAG, "install of " + playableInfo.getGamePackageName() + " failed: " + code + " " + message);
        if (callback != null) {
            // code and message reach the host unchanged.
            mainHandler.post(() -> callback.onFailure(code, message));
        }
    }
}
