/*
 * Setup event for the player that carries only its context.
 */
package app.player.action;

import player.PlayerContext;

public final class SetupEvent extends PlayerEvent {

    public SetupEvent(PlayerContext context) {
        super(context);
    }
}
