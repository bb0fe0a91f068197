package app.dispatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kind 0 parses an item and records provider id and retry count.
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
            // Kind 1 (Google DataTransport's uploader step: store pending events, upload or defer) deleted: library internals, and nothing creates this task in that kind.
            default:
                return;
        }
    }
}
