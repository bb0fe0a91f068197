/*
 * Event filter whose single callback, onPulse, takes no arguments.
 */
package related.listener;

import app.player.action.EventFilter;

public interface PulseListener extends EventFilter {
    void onPulse();
}
