package listeners;

/**
 * Told when the player session's state changes (Media3's STATE_* codes, and whether it plays
 * when ready) and when its playback fails.
 */
public interface PlayerStateListener {
    void onPlayerError(Exception error);

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);
}
