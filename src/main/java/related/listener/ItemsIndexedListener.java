/*
 * Event filter that receives ItemsIndexedEvent instances through its onItemsIndexed callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.ItemsIndexedEvent;

public interface ItemsIndexedListener extends EventFilter {
    void onItemsIndexed(ItemsIndexedEvent itemsIndexedEvent);
}
