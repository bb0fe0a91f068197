/*
 * Event filter that receives LoadEvent instances through its onLoad callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.LoadEvent;

public interface AdTimeListener extends EventFilter {
    void onLoad(LoadEvent loadEvent);
}
