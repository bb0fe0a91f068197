package eventtype;

import app.player.action.PlayerEvent;

import player.PlayerContext;

/**
 * The web player's error event as PlaybackEventParser reads it: its message, the identifier of the
 * exception behind it (the key of the request tracker's exceptions) and its code. -1 marks a
 * missing identifier or code.
 */
public final class ExceptionEvent extends PlayerEvent {
    public final String message;
    public final int requestId;
    public final int code;

    public ExceptionEvent(PlayerContext context, String message, int requestId, int code) {
        super(context);
        this.message = message;
        this.requestId = requestId;
        this.code = code;
    }
}
