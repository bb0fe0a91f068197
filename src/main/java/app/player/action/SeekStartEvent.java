package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el player comenzó a cambiar de sección.
 */
public final class SeekStartEvent extends PlayerEvent {
    /**
     * Marker event with no payload beyond the context.
     */
    public SeekStartEvent(PlayerContext context) {
        super(context);
    }
}
