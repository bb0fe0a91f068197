package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando los controles del player están visibles.
 */
public final class ShowEvent extends PlayerEvent {
    /**
     * Marker event with no payload beyond the context.
     */
    public ShowEvent(PlayerContext context) {
        super(context);
    }
}
