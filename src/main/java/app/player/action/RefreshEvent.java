package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el usuario hace click sobre el botón de recargar el reproductor.
 */
public final class RefreshEvent extends PlayerEvent {
    /**
     * Marker event with no payload beyond the context.
     */
    public RefreshEvent(PlayerContext context) {
        super(context);
    }
}
