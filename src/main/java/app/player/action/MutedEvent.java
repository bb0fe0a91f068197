package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el estado de muteo fue cambiado.
 */
public final class MutedEvent extends PlayerEvent {

    /**
     * Carries one flag, so the earlier state is not recorded.
     */
    public final boolean muted;

    public MutedEvent(PlayerContext context, boolean muted) {
        super(context);
        this.muted = muted;
    }
}
