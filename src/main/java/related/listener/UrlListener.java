/*
 * Event filter that receives UrlEvent instances through its onUrl callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.UrlEvent;

public interface UrlListener extends EventFilter {
    void onUrl(UrlEvent urlEvent);
}
