package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el playlist de jwplayer vuelve a empezar.
 */
public final class LoopEvent extends PlayerEvent {
    /**
     * Marker event with no payload beyond the context.
     */
    public LoopEvent(PlayerContext context) {
        super(context);
    }
}
