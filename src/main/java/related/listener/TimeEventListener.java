/*
 * Its onError takes a TrackEvent; GalleryItemProvider's onError takes a LabelEvent instead.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.TrackEvent;

/**
 * Listens for playback errors.
 */
public interface TimeEventListener extends EventFilter {
    void onError(TrackEvent trackEvent);
}
