/*
 * Event filter that receives TextEvent instances through its onText callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.TextEvent;

public interface TextListener extends EventFilter {
    void onText(TextEvent textEvent);
}
