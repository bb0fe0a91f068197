/*
 * Event filter whose single callback, onPing, takes no arguments.
 */
package related.listener;

import app.player.action.EventFilter;

public interface PingListener extends EventFilter {
    void onPing();
}
