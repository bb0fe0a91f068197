package uistate;

/**
 * The player's playback state as the controls read it. The player's state tracker
 * (app.helpers.PlayerStateTracker.playbackState) keeps it as a number, this order plus one:
 * 1 idle, 2 buffering, 3 playing, 4 paused, 5 complete, 6 error.
 */
public enum PlaybackState {
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED,
    COMPLETE,
    ERROR;

    /** The state for the tracker's number. */
    public static PlaybackState of(int code) {
        return values()[code - 1];
    }
}
