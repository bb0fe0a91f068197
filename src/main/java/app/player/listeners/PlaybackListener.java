package app.player.listeners;

/** Told when the player session's playback fails. */
public interface PlaybackListener {
    void onPlayerError(Exception error);
}
