package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando ocurrio un error en jwplayer.
 */
public final class ErrorEvent extends PlayerEvent {
    /**
     * No error code or message is attached, only the context.
     */
    public ErrorEvent(PlayerContext context) {
        super(context);
    }
}
