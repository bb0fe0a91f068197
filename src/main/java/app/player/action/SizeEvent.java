package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando se cambia de tamaño el player.
 */
public final class SizeEvent extends PlayerEvent {

    /**
     * Stored as given, with no range check.
     */
    public final double left;
    public final double top;

    public SizeEvent(PlayerContext context, double left, double top) {
        super(context);
        this.left = left;
        this.top = top;
    }
}
