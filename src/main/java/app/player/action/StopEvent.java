package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el player es detenido.
 */
public final class StopEvent extends PlayerEvent {
    /**
     * Marker event with no payload beyond the context.
     */
    public StopEvent(PlayerContext context) {
        super(context);
    }
}
