package related.listener;

import app.player.action.EnabledChangedEvent;
import app.player.action.EventFilter;

/**
 * Delivers the CAST event (an EnabledChangedEvent) through onAdPlayedStateChange; no other callback is declared here.
 */
public interface CastStateListener extends EventFilter, DurationListener {
    void onAdPlayedStateChange(EnabledChangedEvent enabledChangedEvent);
    /** CAST as the cast dispatcher hands it on (DurationListener.onEnabledChanged, one interface under two names). */
    default void onEnabledChanged(EnabledChangedEvent enabledChangedEvent) {
        onAdPlayedStateChange(enabledChangedEvent);
    }
}
