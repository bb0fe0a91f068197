/*
 * A player event that carries nothing but its player context.
 */
package app.player.action;

import player.PlayerContext;

public final class SeekedEvent extends PlayerEvent {
    public SeekedEvent(PlayerContext context) {
        super(context);
    }
}
