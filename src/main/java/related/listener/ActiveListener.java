/*
 * Event filter that receives ActiveEvent instances through its onActive callback.
 */
package related.listener;

import app.player.action.ActiveEvent;
import app.player.action.EventFilter;

public interface ActiveListener extends EventFilter {
    void onActive(ActiveEvent activeEvent);
}
