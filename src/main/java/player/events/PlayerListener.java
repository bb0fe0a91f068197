package player.events;

import app.player.listeners.PlaybackListener;
import app.player.listeners.StateListener;
import listeners.VideoSizeListener;

/**
 * A listener of the player session under the player's own names: its errors, its playback state
 * (onPlayerStateChanged, which the session's state tracker tells as onPlaybackStateChanged) and its
 * video size.
 */
public interface PlayerListener extends StateListener, PlaybackListener, VideoSizeListener {
    void onPlayerStateChanged(boolean playWhenReady, int state);

    @Override
    default void onPlaybackStateChanged(boolean playWhenReady, int state) {
        onPlayerStateChanged(playWhenReady, state);
    }
}
