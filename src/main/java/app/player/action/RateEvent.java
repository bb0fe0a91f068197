package app.player.action;

import player.PlayerContext;

/**
 * Evento emitido sobre la velocidad de reproducción del player.
 */
public final class RateEvent extends PlayerEvent {

    /**
     * A double, unlike the int fields of TimeEvent and ProgressEvent.
     */
    public final double rate;

    public RateEvent(PlayerContext context, double rate) {
        super(context);
        this.rate = rate;
    }
}
