package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando los controles del player están ocultos.
 */
public final class HideEvent extends PlayerEvent {
    /**
     * Marker event with no payload beyond the context.
     */
    public HideEvent(PlayerContext context) {
        super(context);
    }
}
