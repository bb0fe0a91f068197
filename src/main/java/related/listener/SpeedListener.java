/*
 * Event filter that receives SpeedEvent instances through its onSpeed callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.SpeedEvent;

public interface SpeedListener extends EventFilter {
    void onSpeed(SpeedEvent speedEvent);
}
