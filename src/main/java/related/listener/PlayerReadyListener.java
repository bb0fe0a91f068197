package related.listener;

import app.player.action.EventFilter;

/**
 * Told through onReady when the player sends READY; no other callback is declared here.
 */
public interface PlayerReadyListener extends EventFilter {
    void onReady();
}
