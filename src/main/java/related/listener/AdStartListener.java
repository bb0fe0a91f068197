/*
 * Event filter that receives CountEvent instances through its onCount callback.
 */
package related.listener;

import app.player.action.CountEvent;
import app.player.action.EventFilter;

public interface AdStartListener extends EventFilter {
    void onCount(CountEvent countEvent);
}
