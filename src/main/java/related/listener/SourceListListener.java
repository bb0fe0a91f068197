/*
 * Event filter that receives SourceListEvent instances through its onSourceList callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.SourceListEvent;

public interface SourceListListener extends EventFilter {
    void onSourceList(SourceListEvent sourceListEvent);
}
