/*
 * Event filter that receives TimeEvent instances through its onTime callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.TimeEvent;

public interface AdVisibilityListener extends EventFilter {
    void onTime(TimeEvent timeEvent);
}
