package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el player es reanudado.
 */
public final class ResumeEvent extends PlayerEvent {
    /**
     * Marker event with no payload beyond the context.
     */
    public ResumeEvent(PlayerContext context) {
        super(context);
    }
}
