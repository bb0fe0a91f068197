/*
 * Event filter whose single callback, onNotify, takes no arguments.
 */
package related.listener;

import app.player.action.EventFilter;

public interface NotifyListener extends EventFilter {
    void onNotify();
}
