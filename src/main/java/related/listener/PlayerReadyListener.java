package related.listener;

import app.player.action.EventFilter;

/**
 * Told through onReady when the player sends READY; no other callback is declared here.
 */
public interface PlayerReadyListener extends EventFilter, AuthorListener {
    void onReady();
    /** READY as the setup dispatcher hands it on (AuthorListener.onReferrer, one interface under two names). */
    default void onReferrer() {
        onReady();
    }
}
