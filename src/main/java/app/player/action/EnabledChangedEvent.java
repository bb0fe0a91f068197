package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el estado de habilitado fue cambiado.
 */
public final class EnabledChangedEvent extends PlayerEvent {

    /**
     * Carries one flag, so listeners cannot read the earlier state from this event.
     */
    public final boolean enabled;

    public EnabledChangedEvent(PlayerContext context, boolean enabled) {
        super(context);
        this.enabled = enabled;
    }
}
