package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el player comenzó a reproducir.
 */
public final class PlayEvent extends PlayerEvent {
    /**
     * Marker event with no payload beyond the context.
     */
    public PlayEvent(PlayerContext context) {
        super(context);
    }
}
