package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el estado de pantalla completa fue cambiado.
 */
public final class FullscreenEvent extends PlayerEvent {

    /**
     * Carries one flag, so the earlier state is not recorded.
     */
    public final boolean fullscreen;

    public FullscreenEvent(PlayerContext context, boolean fullscreen) {
        super(context);
        this.fullscreen = fullscreen;
    }
}
