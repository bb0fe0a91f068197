/*
 * Event filter whose single callback, onTick, takes no arguments.
 */
package related.listener;

import app.player.action.EventFilter;

public interface TickListener extends EventFilter {
    void onTick();
}
