package related.listener;

import app.player.action.EventFilter;

/**
 * Listens for the ad's viewable impression.
 */
public interface ShownListener extends EventFilter{
    void onAudio();
}
