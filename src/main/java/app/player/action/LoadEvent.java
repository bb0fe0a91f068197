/*
 * Load event for the player that carries only its context.
 */
package app.player.action;

import player.PlayerContext;

public final class LoadEvent extends PlayerEvent {
    public LoadEvent(
            PlayerContext context
    ) {
        super(context);
    }
}
