package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el player comenzó a buffering.
 */
public final class BufferStartEvent extends PlayerEvent {
    /**
     * Marker event with no payload beyond the context.
     */
    public BufferStartEvent(PlayerContext context) {
        super(context);
    }
}
