package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el usuario hace click sobre el botón de reiniciar el player.
 */
public final class ReplayEvent extends PlayerEvent {
    /**
     * Marker event with no payload beyond the context.
     */
    public ReplayEvent(PlayerContext context) {
        super(context);
    }
}
