package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el reproductor fue completado.
 */
public final class EndEvent extends PlayerEvent {
    /**
     * Marker event with no payload beyond the context.
     */
    public EndEvent(PlayerContext context) {
        super(context);
    }
}
