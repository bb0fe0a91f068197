package app.player.overlay;

import app.player.action.PlayerEvent;
import player.PlayerContext;

/**
 * The player's setup event (eventtype.SetupEvent.SETUP), which carries nothing but its player.
 */
public final class CacheUpdate extends PlayerEvent {
    public CacheUpdate(PlayerContext context) {
        super(context);
    }
}
