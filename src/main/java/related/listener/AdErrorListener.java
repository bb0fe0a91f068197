/*
 * Event filter that receives SizeEvent instances through its onSize callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.SizeEvent;

public interface AdErrorListener extends EventFilter {
    void onSize(SizeEvent sizeEvent);
}
