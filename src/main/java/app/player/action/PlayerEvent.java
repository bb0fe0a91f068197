package app.player.action;

import player.PlayerContext;

/**
 * Clase base para todos los eventos del player.
 */
public abstract class PlayerEvent {

    /**
     * Assigned once at construction with no null check, so an event can carry a null context.
     */
    public final PlayerContext context;

    public PlayerEvent(PlayerContext context) {
        this.context = context;
    }
}
