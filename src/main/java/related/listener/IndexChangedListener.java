/*
 * Event filter that receives IndexChangedEvent instances through its onIndexChanged callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.IndexChangedEvent;

public interface IndexChangedListener extends EventFilter {
    void onIndexChanged(IndexChangedEvent indexChangedEvent);
}
