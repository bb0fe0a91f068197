/*
 * Event filter whose single callback, onSignal, takes no arguments.
 */
package related.listener;

import app.player.action.EventFilter;

public interface SignalListener extends EventFilter {
    void onSignal();
}
