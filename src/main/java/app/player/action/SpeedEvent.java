package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido cuando se cambia la velocidad del player.
 */
public final class SpeedEvent extends PlayerEvent {

    /**
     * Stored as a double, with no bounds enforced here.
     */
    public final double speed;

    public SpeedEvent(PlayerContext context, double speed) {
        super(context);
        this.speed = speed;
    }

}
