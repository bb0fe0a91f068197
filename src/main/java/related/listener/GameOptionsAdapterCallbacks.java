package related.listener;

import app.player.action.EventFilter;

/**
 * Callback type called through onAdEnded; extends EventFilter only.
 */
public interface GameOptionsAdapterCallbacks extends EventFilter {
    void onAdEnded();
}
