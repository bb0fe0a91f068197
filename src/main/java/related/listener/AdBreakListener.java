/*
 * Event filter that receives OffsetEvent instances through its onOffset callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.OffsetEvent;

public interface AdBreakListener extends EventFilter {
    void onOffset(OffsetEvent offsetEvent);
}
