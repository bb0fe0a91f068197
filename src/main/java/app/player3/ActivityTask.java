package app.player3;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.cache2.CallbackAdapter;
import app.cache2.ImageCacheEntry;
import app.download.DownloadCallback;
import app.lifecycle2.ActivityStore;

import http.HttpClientHolder;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * A task posted to the main thread; kind picks the job and owner and target are what that kind
 * casts them to. Kind 29: the activity (owner) drops its entry from the ActivityStore (target)
 * when it is destroyed. The other kinds come with their callers.
 */
public final class ActivityTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object target;

    public ActivityTask(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 28: {
                // Downloads an image cache entry (owner) for its callback (target), on the network
                // executor that ImageCacheEntry.load posts it to: the cached file first, else a GET
                // of the entry's url, which CallbackAdapter kind 0 stores and delivers.
                ImageCacheEntry entry = (ImageCacheEntry) this.owner;
                DownloadCallback callback = (DownloadCallback) this.target;
                try {
                    byte[] cached = entry.getCacheFile().readBytes();
                    if (cached != null && cached.length > 0) {
                        entry.deliverResult(callback, cached, true);
                        break;
                    }
                } catch (Exception e) {
                    // An unreadable cache file is downloaded again.
                }
                CallbackAdapter store = new CallbackAdapter(entry, callback, 0);
                Request request = new Request.Builder().url(entry.url).build();
                try (Response response = HttpClientHolder.INSTANCE.getClientLazy().getValue().newCall(request).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        store.onSuccess(response.body().bytes());
                    } else {
                        store.onFailure(new IOException("HTTP " + response.code() + " for " + entry.url));
                    }
                } catch (IOException e) {
                    store.onFailure(e);
                }
                break;
            }
            case 29: {
                final ComponentActivity activity = (ComponentActivity) this.owner;
                final ActivityStore store = (ActivityStore) this.target;
                // Observers must be added on the main thread, hence the post.
                activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                    @Override
                    public void onDestroy(LifecycleOwner owner) {
                        store.remove(activity);
                    }
                });
                break;
            }
            default:
                break;
        }
    }
}
