package related.listener;

import app.player.action.EventFilter;

/**
 * Hears the end of the playlist (the next-up view model implements it).
 */
public interface StatusListener extends EventFilter {
    void onPlaylistComplete();
}
