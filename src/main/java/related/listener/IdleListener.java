package related.listener;

import app.player.action.EventFilter;

public interface IdleListener extends EventFilter, PlayEventListener {
    void onIdle();
    /** IDLE as the playback dispatcher hands it on (PlayEventListener.onPlay, one interface under two names). */
    default void onPlay() {
        onIdle();
    }
}
