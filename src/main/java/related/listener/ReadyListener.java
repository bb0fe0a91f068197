/*
 * Event filter that receives ReadyEvent instances through its onReady callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.ReadyEvent;

public interface ReadyListener extends EventFilter {
    void onReady(ReadyEvent readyEvent);
}
