/*
 * Event filter that receives ShuffleEvent instances through its onShuffle callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.ShuffleEvent;

public interface ShuffleListener extends EventFilter {
    void onShuffle(ShuffleEvent shuffleEvent);
}
