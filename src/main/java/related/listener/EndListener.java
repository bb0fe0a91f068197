/*
 * A player event filter told through onEnd, with no event data.
 */
package related.listener;

import app.player.action.EventFilter;

public interface EndListener extends EventFilter {
    void onEnd();
}
