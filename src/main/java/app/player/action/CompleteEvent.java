package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el player completa la reproduccion de contenido.
 */
public final class CompleteEvent extends PlayerEvent {
    /**
     * Marker event with no payload beyond the context.
     */
    public CompleteEvent(PlayerContext context) {
        super(context);
    }
}
