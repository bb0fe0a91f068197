/*
 * Event filter that receives ItemEvent instances through its onItem callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.ItemEvent;

public interface AdPodListener extends EventFilter {
    void onItem(ItemEvent itemEvent);
}
