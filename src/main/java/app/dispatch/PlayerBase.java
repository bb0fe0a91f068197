/*
 * Base for the player bridge: holds the MultiAdapter, the URL encoder and the per-source fields,
 * and turns millisecond timings into seconds. Subclasses supply duration and buffered time in ms.
 */
package app.dispatch;

import app.bridge.MultiAdapter;
import app.player3.PlaybackSession;
import app.url.UrlEncoder;

public abstract class PlayerBase implements PlayerBridge {
    public final MultiAdapter bridge;
    public final UrlEncoder encoder;
    public String providerId;
    public String sourceUrl;
    public int mediaType;  // 0 = ism, 1 = DASH, 2 = HLS, 3 = other

    public PlayerBase(MultiAdapter multiAdapter, UrlEncoder eVar) {
        this.bridge = multiAdapter;
        this.encoder = eVar;
    }

    @Override
    public final String getProviderId() {
        return this.providerId;
    }

    public final float getCurrentSeconds() {
        // Assumes the instance is a PlaybackController. Position is read under its lock and is 0
        // with no session, e.g. 1500 ms gives 1.5.
        PlaybackController controller = (PlaybackController) this;
        long currentPosition;
        synchronized (controller) {
            PlaybackSession playerWrapper = controller.playerWrapper;
            currentPosition = playerWrapper != null ? playerWrapper.exoPlayer.getCurrentPosition() : 0L;
        }
        return currentPosition / 1000.0f;
    }

    public final float getDurationSeconds() {
        return getDurationMs() / 1000.0f;
    }

    public final float getBufferedSeconds() {
        return getBufferedMs() / 1000.0f;
    }

    public abstract long getDurationMs();

    public abstract long getBufferedMs();
}
