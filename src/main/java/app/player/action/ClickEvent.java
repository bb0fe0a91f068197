package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el reproductor fue clickado.
 */
public final class ClickEvent extends PlayerEvent {
    /**
     * Marker event with no payload beyond the context.
     */
    public ClickEvent(PlayerContext context) {
        super(context);
    }
}
