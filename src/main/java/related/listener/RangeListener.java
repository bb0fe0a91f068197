/*
 * Event filter that receives RangeEvent instances through its onRange callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.RangeEvent;

public interface RangeListener extends EventFilter {
    void onRange(RangeEvent rangeEvent);
}
