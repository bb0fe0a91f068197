package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido sobre el tiempo del player.
 */
public final class TimeEvent extends PlayerEvent {

    /**
     * A whole int, and this class fixes no unit.
     */
    public final int time;

    public TimeEvent(PlayerContext context, int time) {
        super(context);
        this.time = time;
    }

}
