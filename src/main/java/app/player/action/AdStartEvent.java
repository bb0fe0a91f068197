package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando JWP comenzó a mostrar un anuncio.
 */
public final class AdStartEvent extends PlayerEvent {
    /**
     * Marker event with no payload beyond the context.
     */
    public AdStartEvent(PlayerContext context) {
        super(context);
    }
}
