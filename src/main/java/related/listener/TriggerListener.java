/*
 * Event filter whose single callback, onTrigger, takes no arguments.
 */
package related.listener;

import app.player.action.EventFilter;

public interface TriggerListener extends EventFilter {
    void onTrigger();
}
