/*
 * Event filter that receives IndexEvent instances through its onIndex callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.IndexEvent;

public interface IndexListener extends EventFilter {
    void onIndex(IndexEvent indexEvent);
}
