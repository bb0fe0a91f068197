package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido luego de determinar el tiempo de duración del player.
 */
public final class DurationEvent extends PlayerEvent {
    /**
     * Carries no duration value, only the context.
     */
    public DurationEvent(PlayerContext context) {
        super(context);
    }
}
