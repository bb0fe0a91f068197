package related.listener;

import app.player.action.EventFilter;
import app.player.action.TrackEvent;

/**
 * Delivers the player's ERROR event (a TrackEvent) through onStopEvent; no other callback is declared here.
 */
public interface PlayerEventListener extends EventFilter {
    void onStopEvent(TrackEvent trackEvent);
}
