package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando la cantidad de items es cambiada en el player.
 */
public final class CountEvent extends PlayerEvent {
    /**
     * Stored unchecked, so zero and negative values pass through.
     */
    public final int total;

    public CountEvent(PlayerContext context, int total) {
        super(context);
        this.total = total;
    }
}
