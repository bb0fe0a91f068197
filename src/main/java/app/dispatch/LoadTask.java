package app.dispatch;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.store.EventDatabase;
import app.store.EventStore;
import app.sync.SyncException;
import app.sync.SyncGuard;
import app.transport.TransportKey;
import app.upload.StoreTask;
import app.upload.UploadRunner;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kind 0 parses an item and records provider id and retry count. Kind 1 stores pending events,
 * then uploads or defers depending on connectivity.
 */
public final class LoadTask implements Runnable {

    public final int kind;
    public final Object source;
    public final Object payload;
    public final Object onDone;
    public final int attempt;

    public LoadTask(WebPlayerBridge webPlayerBridge, String str, String str2, int i) {
        this.kind = 0;
        this.source = webPlayerBridge;
        this.payload = str;
        this.onDone = str2;
        this.attempt = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.source;
        switch (i) {
            case 0:
                PlaybackController playbackController = ((WebPlayerBridge) obj).player;
                String str = (String) this.payload;
                // Cleared first, so on a parse error it stays null and hasStarted keeps its
                // earlier value. Provider id and retry count are still set.
                playbackController.currentItem = null;
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    playbackController.currentItem = playbackController.mediaSourceFactory.b(jSONObject);
                    // This is true only when the JSON has an "adType" key.
                    playbackController.hasStarted = jSONObject.has("adType");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                // For kind 0 `onDone` holds the provider id string.
                playbackController.providerId = (String) this.onDone;
                playbackController.retryCount = this.attempt;
                return;
            default:
                TransportKey requestKey = (TransportKey) this.payload;
                int retries = this.attempt;
                Runnable doneCallback = (Runnable) this.onDone;
                UploadRunner handler = (UploadRunner) obj;
                SyncGuard database = handler.guard;
                try {
                    EventStore dao = handler.eventStore;
                    // This fails with NullPointerException before any transaction starts.
                    Objects.requireNonNull(dao);
                    StoreTask entity = new StoreTask(dao, 0);
                    EventDatabase room = (EventDatabase) database;
                    room.runCritical(entity);
                    // "connectivity" is Context.CONNECTIVITY_SERVICE.
                    ConnectivityManager connectivityManager = (ConnectivityManager) handler.context.getSystemService("connectivity");
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    // No active network counts as disconnected, so the upload is deferred through
                    // the store.
                    boolean isConnected = networkInfo != null && networkInfo.isConnected();
                    if (isConnected) {
                        handler.upload(requestKey, retries);
                    } else {
                        androidx.media3.common.k uploadTask = new androidx.media3.common.k(handler, requestKey, retries, 2);
                        room.runCritical(uploadTask);
                    }
                } catch (SyncException syncException) {
                    // A SyncException from the store or upload reschedules with the retry count
                    // raised by one.
                    handler.scheduler.schedule(requestKey, retries + 1, false);
                } finally {
                    // This runs on every path, including exceptions that are not SyncException, so
                    // `onDone` must be non-null.
                    doneCallback.run();
                }
                return;
        }
    }

    public LoadTask(UploadRunner handler, TransportKey requestKey, int retries, Runnable onDone) {
        this.kind = 1;
        this.source = handler;
        this.payload = requestKey;
        this.attempt = retries;
        this.onDone = onDone;
    }
}
