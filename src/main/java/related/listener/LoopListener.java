/*
 * Event filter that receives LoopEvent instances through its onLoop callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.LoopEvent;

public interface LoopListener extends EventFilter {
    void onLoop(LoopEvent loopEvent);
}
