package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando el usuario hace click sobre el botón de mutear el player.
 */
public final class MuteEvent extends PlayerEvent {
    /**
     * Carries no flag, unlike MutedEvent; only the context.
     */
    public MuteEvent(PlayerContext context) {
        super(context);
    }
}
