/*
 * Event filter that receives PositionEvent instances through its onPosition callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.PositionEvent;

public interface PositionListener extends EventFilter {
    void onPosition(PositionEvent positionEvent);
}
