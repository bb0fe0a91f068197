package related.listener;

import app.player.action.EnabledChangedEvent;
import app.player.action.EventFilter;

/**
 * Callback type delivering each EnabledChangedEvent through onEnabledChanged; extends EventFilter only.
 */
public interface TagsListener2 extends EventFilter {
    void onEnabledChanged(EnabledChangedEvent enabledChangedEvent);
}
