package related.listener;

import app.player.action.EventFilter;
import app.player.action.ShuffleEvent;

/**
 * Hears a change of what plays next (the next-up view model implements it).
 */
public interface PlaylistAdvanceListener extends EventFilter {
    void onPlayNextChanged(ShuffleEvent event);
}
