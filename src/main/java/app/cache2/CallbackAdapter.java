/*
 * Adapts download events so that each receiver gets them in the form and on the thread it expects.
 * For cache entries, the bytes are written to disk and recorded on the ImageCacheEntry before the
 * delegate hears of them. Every terminal event on that path calls storeData, so the entry leaves
 * its preparing state. The Handler form is the wrapper that ImageCacheEntry.load puts around
 * callers on a Looper thread, so their later events arrive on that thread.
 */
package app.cache2;

import android.os.Handler;

import app.download.CallbackRunnable;
import app.download.DownloadCallback;

import app.net.TaskRunnable;

import app.talbevio.TalbeVioButtonHandler;
import app.talbevio.TalbeVioCreativeData;
import app.talbevio.TalbeVioLoadCallback;

/**
 * The kind field picks the behaviour. Kind 0 caches downloads into an ImageCacheEntry, kind 1
 * forwards to a TalbeVioLoadCallback, and any other value reposts each call to a Handler.
 */
public final class CallbackAdapter implements DownloadCallback {
    /**
     * Set at construction. Every callback switches on it, and the casts of target and delegate
     * below rely on it matching the objects that were passed in.
     */
    public final int kind;
    public final DownloadCallback delegate;
    /**
     * Holds an ImageCacheEntry, a TalbeVioButtonHandler or a Handler, depending on kind.
     */
    public final Object target;

    public CallbackAdapter(Object obj, DownloadCallback callback, int i2) {
        this.kind = i2;
        this.target = obj;
        this.delegate = callback;
    }

    private final void release() {
    }

    @Override // app.download.DownloadCallback
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                byte[] bArr = (byte[]) obj;
                ImageCacheEntry imageCacheEntry = (ImageCacheEntry) this.target;
                imageCacheEntry.getClass();
                int length = bArr.length;
                DownloadCallback callback = this.delegate;
                // An empty payload counts as a failure. The entry is marked done with no data, and
                // the delegate gets onFailure.
                if (length == 0) {
                    Exception exc = new Exception("Downloaded zero data");
                    imageCacheEntry.storeData(null);
                    callback.onFailure(exc);
                    return;
                }
                try {
                    // A failed disk write is swallowed: the bytes still reach the entry and the
                    // callback, and only the on-disk copy is missing.
                    imageCacheEntry.getCacheFile().writeBytes(bArr);
                } catch (Exception unused) {
                    String str = imageCacheEntry.getCacheFile().path;
                }
                // false marks the bytes as freshly downloaded rather than read from cache;
                // deliverResult also notifies any queued waiters after the delegate.
                imageCacheEntry.deliverResult(callback, bArr, false);
                return;
            case 1:
                byte[] bArr2 = (byte[]) obj;
                TalbeVioCreativeData talbeVioCreativeData = ((TalbeVioButtonHandler) this.target).creativeData;
                ((TalbeVioLoadCallback) this.delegate).onSuccess(null);
                return;
            default:
                // The event and its payload are wrapped in a runnable and posted, so the delegate
                // runs on the Handler's thread rather than on the calling thread.
                TaskRunnable taskRunnable = new TaskRunnable(27, this, obj);
                ((Handler) this.target).post(taskRunnable);
                return;
        }
    }

    @Override // app.download.DownloadCallback
    public final void onFailure(Exception exc) {
        switch (this.kind) {
            case 0:
                DownloadCallback callback = this.delegate;
                ImageCacheEntry imageCacheEntry = (ImageCacheEntry) this.target;
                // storeData(null) clears preparing and sets done, so a later load without force
                // will not start a new download.
                imageCacheEntry.storeData(null);
                callback.onFailure(exc);
                return;
            case 1:
                TalbeVioCreativeData talbeVioCreativeData = ((TalbeVioButtonHandler) this.target).creativeData;
                ((TalbeVioLoadCallback) this.delegate).onFailure(exc);
                return;
            default:
                TaskRunnable taskRunnable = new TaskRunnable(28, this, exc);
                ((Handler) this.target).post(taskRunnable);
                return;
        }
    }

    @Override // app.download.DownloadCallback
    public final void onCancel() {
        switch (this.kind) {
            case 0:
                ImageCacheEntry imageCacheEntry = (ImageCacheEntry) this.target;
                imageCacheEntry.storeData(null);
                DownloadCallback callback = this.delegate;
                // Cancel is the only cache-entry event that checks the delegate for null before
                // calling it.
                if (callback != null) {
                    callback.onCancel();
                    return;
                }
                return;
            case 1:
                TalbeVioCreativeData talbeVioCreativeData = ((TalbeVioButtonHandler) this.target).creativeData;
                ((TalbeVioLoadCallback) this.delegate).onCancel();
                return;
            default:
                CallbackRunnable callbackRunnable = new CallbackRunnable(this, 1);
                ((Handler) this.target).post(callbackRunnable);
                return;
        }
    }

    @Override // app.download.DownloadCallback
    public final void onStart() {
        switch (this.kind) {
            case 0:
                // For cache entries the start event is dropped; ImageCacheEntry.load has already
                // called onStart on the caller directly.
                return;
            case 1:
                TalbeVioCreativeData talbeVioCreativeData = ((TalbeVioButtonHandler) this.target).creativeData;
                ((TalbeVioLoadCallback) this.delegate).onStart();
                return;
            default:
                CallbackRunnable callbackRunnable = new CallbackRunnable(this, 0);
                ((Handler) this.target).post(callbackRunnable);
                return;
        }
    }

    // Forwards every callback to the creating thread's looper.
    public CallbackAdapter(DownloadCallback callback) {
        this.kind = 2;
        // new Handler() binds to the current thread's Looper and throws on a thread without one;
        // ImageCacheEntry.load uses this constructor only after Looper.myLooper() returns
        // non-null.
        Handler handler = new Handler();
        this.delegate = callback;
        this.target = handler;
    }
}
