package related.listener;

import app.player.action.DurationEvent;
import app.player.action.EventFilter;

/**
 * Listens for the ad load-time event.
 */
public interface LoadedListener extends EventFilter {
    void onDuration(DurationEvent durationEvent);
}
