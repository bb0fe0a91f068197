package related.listener;

import app.player.action.EventFilter;
import app.player.action.TrackEvent;

/**
 * Delivers the player's ERROR event (a TrackEvent) through onStopEvent; no other callback is declared here.
 */
public interface PlayerEventListener extends EventFilter, TrackListener {
    void onStopEvent(TrackEvent trackEvent);
    /** ERROR as the playback dispatcher hands it on (TrackListener.onTrack, one interface under two names). */
    default void onTrack(TrackEvent trackEvent) {
        onStopEvent(trackEvent);
    }
}
