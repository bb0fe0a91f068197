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

    /** The ad error's tag and message when the event reports an ad error (AdEventParser), else null. */
    public final String tag;
    public final String message;

    public CountEvent(PlayerContext context, int total) {
        super(context);
        this.total = total;
        this.tag = null;
        this.message = null;
    }

    /** An ad error's event: its tag and message, with no count (0). */
    public CountEvent(PlayerContext context, String tag, String message) {
        super(context);
        this.total = 0;
        this.tag = tag;
        this.message = message;
    }
}
