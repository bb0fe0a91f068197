package related.listener;

import app.player.action.EnabledChangedEvent;
import app.player.action.EventFilter;

/**
 * Delivers the CAST event (an EnabledChangedEvent) through onAdPlayedStateChange; no other callback is declared here.
 */
public interface CastStateListener extends EventFilter {
    void onAdPlayedStateChange(EnabledChangedEvent enabledChangedEvent);
}
