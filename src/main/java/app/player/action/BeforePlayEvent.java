package app.player.action;

import player.PlayerContext;

/**
 * The player is about to start playing the item (the web player's beforePlay event).
 */
public final class BeforePlayEvent extends PlayerEvent {
    public BeforePlayEvent(PlayerContext context) {
        super(context);
    }
}
