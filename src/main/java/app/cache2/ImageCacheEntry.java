/*
 * Manages the downloaded image bytes for one URL: where they live on disk, whether a fetch is
 * running, and which callbacks are waiting for it. load() decides under the instance lock whether
 * to start a fetch or queue the caller, then hands the work to the network executor. storeData()
 * ends a fetch by recording the bytes and clearing preparing. deliverResult() stores the bytes,
 * notifies the requesting callback, then drains and notifies every queued waiter. Entries with the
 * same URL and directory resolve to one pooled CacheFile.
 */
package app.cache2;

import android.os.Looper;
import android.support.v4.media.BuilderText;

import androidx.compose.ui.platform.StringBuilders;

import ads3.DispatchExecutors;

import app.cache.CachePool;

import app.download.DownloadCallback;

import app.image.ImageLoader;

import app.player3.ActivityTask;

import com.bumptech.glide.GlideUtilsKt;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;

public final class ImageCacheEntry {
    public CacheFile file;
    public byte[] data;
    /**
     * Set when load starts a fetch and cleared by storeData; volatile so that toString can read it
     * without taking the lock.
     */
    public volatile boolean preparing;
    public volatile boolean done;
    public final String cacheDirPath;
    public final String url;
    public final CachePool cachePool;
    /**
     * Callbacks queued while a fetch was busy; guarded by the list's own monitor, not by the
     * entry's lock.
     */
    public final ArrayList waiters = new ArrayList();
    public ImageLoader loader;

    public ImageCacheEntry(CachePool cachePool, String str, String str2) {
        GlideUtilsKt.checkNotNull(cachePool, "cachePool must not be null");
        GlideUtilsKt.checkNotEmpty(str, "cacheDirPath must not be empty");
        GlideUtilsKt.checkNotEmpty(str2, "url must not be empty");
        this.cachePool = cachePool;
        this.cacheDirPath = str;
        this.url = str2;
    }

    /**
     * Not synchronized: the lazy field may be computed more than once, but the get-or-put under
     * the pool's lock hands later callers the CacheFile that the first one stored.
     */
    public final CacheFile getCacheFile() {
        if (this.file == null) {
            String str = this.url;
            // the cache file name is the hex SHA-1 of the url
            String str2 = "";
            try {
                byte[] bytes = str.getBytes("UTF-8");
                byte[] digest = MessageDigest.getInstance("SHA-1").digest(bytes);
                StringBuffer stringBuffer = new StringBuffer();
                for (int i2 = 0; i2 < digest.length; i2++) {
                    // Masking with 255 turns a signed byte such as -1 into 255, which gives "ff";
                    // a small value such as 10 gives "a" and gets the leading 0 added just before
                    // it.
                    String hexString = Integer.toHexString(digest[i2] & 255);
                    if (hexString.length() == 1) {
                        stringBuffer.append('0');
                    }
                    stringBuffer.append(hexString);
                }
                str2 = stringBuffer.toString();
            } catch (Exception unused) {
            }
            String path = new File(this.cacheDirPath, str2).getPath();
            CachePool cachePool = this.cachePool;
            CacheFile cacheFile;
            synchronized (cachePool) {
                cacheFile = cachePool.get(path);
                if (cacheFile == null) {
                    cacheFile = new CacheFile(path);
                    cachePool.put(path, cacheFile);
                }
            }
            this.file = cacheFile;
        }
        return this.file;
    }

    public final void deliverResult(final DownloadCallback callback, byte[] bArr, boolean cached) {
        // The data is stored first, so isReady() is already true when the callbacks run.
        storeData(bArr);
        if (cached) {
            int length = bArr.length;
            String path = getCacheFile().path;
        } else {
            int length2 = bArr.length;
            String path = getCacheFile().path;
        }
        callback.onSuccess(bArr);
        ArrayList arrayList = this.waiters;
        if (arrayList != null && !arrayList.isEmpty()) {
            // Waiters are copied and cleared under the list lock, then called outside it, so other
            // threads can keep queueing while the copies run; callbacks added after the copy wait
            // for the next delivery.
            ArrayList arrayList2 = new ArrayList();
            synchronized (this.waiters) {
                arrayList2.addAll(this.waiters);
                this.waiters.clear();
            }
            for (DownloadCallback waiter : (ArrayList<DownloadCallback>) arrayList2) {
                waiter.onSuccess(bArr);
            }
        }
    }

    public final boolean isReady() {
        return this.data != null;
    }

    public final void load(DownloadCallback callback, boolean force) {
        boolean busy;
        synchronized (this) {
            boolean preparing = this.preparing;
            busy = true;
            // Worked cases: preparing true means busy; done true with force false means busy;
            // otherwise a fetch starts and done is reset to false.
            if (!preparing && (force || !this.done)) {
                this.preparing = true;
                busy = false;
                this.done = false;
            }
        }
        // onStart goes to the unwrapped callback on the calling thread, before any Handler
        // wrapping.
        callback.onStart();
        DownloadCallback target;
        if (Looper.myLooper() != null) {
            target = new CallbackAdapter(callback);
        } else {
            target = callback;
        }
        if (busy) {
            // A busy caller gets onCancel at once and is queued; its queued wrapper later receives
            // onSuccess from deliverResult.
            callback.onCancel();
            synchronized (this.waiters) {
                this.waiters.add(target);
            }
            return;
        }
        // The fetch runs on the network executor with the callback, which may be the
        // Handler-wrapped form.
        DispatchExecutors.networkExecutor.execute(new ActivityTask(28, this, target));
    }

    public final void storeData(byte[] bArr) {
        // Uses the same lock as load's start decision, so load never sees the new data alongside
        // stale flags.
        synchronized (this) {
            this.data = bArr;
            this.preparing = false;
            this.done = true;
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        String str = this.url;
        // Calling getCacheFile here may compute the SHA-1 path on first use.
        String str2 = getCacheFile().path;
        boolean preparing = this.preparing;
        boolean done = this.done;
        boolean ready = isReady();
        StringBuilder builder = StringBuilders.builderOf("[PromoCreativeImageHandler: url=", str, ", FilePath=", str2, ", IsPreparing=");
        builder.append(preparing);
        builder.append(", IsDone=");
        builder.append(done);
        builder.append(", IsReady=");
        return BuilderText.appendAndBuild(builder, ready, "]");
    }
}
