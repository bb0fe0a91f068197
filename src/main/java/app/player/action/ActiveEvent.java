package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el estado de actividad del player cambia.
 */
public final class ActiveEvent extends PlayerEvent {

    /**
     * Single flag stored as given.
     */
    public final boolean active;

    public ActiveEvent(PlayerContext context, boolean active) {
        super(context);
        this.active = active;
    }
}
