/*
 * Event filter that receives MutedEvent instances through its onMuted callback.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.MutedEvent;

public interface MutedListener extends EventFilter {
    void onMuted(MutedEvent mutedEvent);
}
