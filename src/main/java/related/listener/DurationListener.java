/*
 * Event filter that receives EnabledChangedEvent instances through its onEnabledChanged callback.
 */
package related.listener;

import app.player.action.EnabledChangedEvent;
import app.player.action.EventFilter;

public interface DurationListener extends EventFilter {
    void onEnabledChanged(EnabledChangedEvent enabledChangedEvent);
}
