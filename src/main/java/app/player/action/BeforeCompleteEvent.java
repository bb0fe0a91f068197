package app.player.action;

import player.PlayerContext;

/**
 * The item is about to complete (the web player's beforeComplete event).
 */
public final class BeforeCompleteEvent extends PlayerEvent {
    public BeforeCompleteEvent(PlayerContext context) {
        super(context);
    }
}
