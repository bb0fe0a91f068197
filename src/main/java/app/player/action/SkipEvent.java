package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el usuario hace click sobre el botón de saltar el player.
 */
public final class SkipEvent extends PlayerEvent {
    /**
     * Marker event with no payload beyond the context.
     */
    public SkipEvent(PlayerContext context) {
        super(context);
    }
}
