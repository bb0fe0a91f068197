package app.player.overlay;

import app.player.action.EventFilter;

/**
 * Listens for the player's setup event.
 */
public interface LabelListener extends EventFilter {
    void onLabel(CacheUpdate cacheUpdate);
}
