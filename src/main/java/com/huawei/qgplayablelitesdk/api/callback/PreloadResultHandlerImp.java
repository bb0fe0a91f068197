/*
 * Turns the download service's preload outcome into calls on the host's callback. Each outcome is
 * logged, then posted to the main thread, so the host never runs on the reporting thread.
 */
package com.huawei.qgplayablelitesdk.api.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.qgbase.download.service.PreloadResultHandler;
import com.huawei.qgbase.log.QGLog;
import com.huawei.qgplayablebusiness.api.bean.BasePlayableInfo;

/** Passes a preload's outcome to the host's callback on the main thread. */
public class PreloadResultHandlerImp implements PreloadResultHandler {
    private static final String TAG = "PreloadResultHandlerImp";

    private final Context context;
    private final LitePreloadPlayableCallback callback;
    /**
     * Read only when logging success. A null value would throw there but not on failure.
     */
    private final BasePlayableInfo playableInfo;
    /**
     * Bound to the main looper at construction. Posting runs the callback on the main thread after
     * the work already queued there.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PreloadResultHandlerImp(Context context, LitePreloadPlayableCallback callback,
            BasePlayableInfo playableInfo) {
        this.context = context;
        this.callback = callback;
        this.playableInfo = playableInfo;
    }

    @Override
    public void onPreloadSuccess(int code, String installPath) {
        QGLog.i(TAG, "preloaded " + playableInfo.getGamePackageName() + " at " + installPath);
        if (callback != null) {
            // With no callback the outcome is only logged.
            mainHandler.post(() -> callback.onSuccess(installPath));
        }
    }

    @Override
    public void onPreloadFailed(int code, String message) {
        // Unlike the success path, this line does not read playableInfo.
        QGLog.w(TAG, "preload failed: " + code + " " + message);
        if (callback != null) {
            mainHandler.post(() -> callback.onFailure(code, message));
        }
    }
}
