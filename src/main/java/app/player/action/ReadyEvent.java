package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el estado del player es: READY.
 */
public final class ReadyEvent extends PlayerEvent {
    /**
     * Marker event with no payload beyond the context.
     */
    public ReadyEvent(PlayerContext context) {
        super(context);
    }
}
