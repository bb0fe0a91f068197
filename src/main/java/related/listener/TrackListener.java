/*
 * Event filter receiving TrackEvent through onTrack; RelatedPlaylistController implements it.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.TrackEvent;

public interface TrackListener extends EventFilter {
    void onTrack(TrackEvent trackEvent);
}
