package app.player.listeners;

/**
 * Told when the player session's playback state changes (Media3's STATE_* codes) and whether it
 * plays when ready.
 */
public interface StateListener {
    void onPlaybackStateChanged(boolean playWhenReady, int state);
}
