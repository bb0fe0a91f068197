/*
 * Caption event for the player that carries only its context.
 */
package app.player.action;

import player.PlayerContext;

public final class CaptionEvent extends PlayerEvent {
    public CaptionEvent(PlayerContext context) {
        super(context);
    }
}
