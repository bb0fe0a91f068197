package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el usuario vuelve a la vista de inicio desde el player.
 */
public final class BackEvent extends PlayerEvent {
    /**
     * Marker event with no payload beyond the context.
     */
    public BackEvent(PlayerContext context) {
        super(context);
    }
}
