package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el player es pausado.
 */
public final class PauseEvent extends PlayerEvent {
    /**
     * Marker event with no payload beyond the context.
     */
    public PauseEvent(PlayerContext context) {
        super(context);
    }
}
