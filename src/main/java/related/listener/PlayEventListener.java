/*
 * A player event filter told through onPlay, with no event data.
 */
package related.listener;

import app.player.action.EventFilter;

public interface PlayEventListener extends EventFilter {
    void onPlay();
}
