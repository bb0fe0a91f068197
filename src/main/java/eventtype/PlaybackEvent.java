package eventtype;

import app.eventtypes.NamedEvent;

/**
 * Playback state events of the web player, by the name it reports them under; the order is the
 * one PlaybackEventParser reads them in.
 */
public enum PlaybackEvent implements NamedEvent {
    PLAY("play"),
    PAUSE("pause"),
    BUFFER("buffer"),
    IDLE("idle"),
    COMPLETE("complete"),
    FIRST_FRAME("firstFrame"),
    ERROR("error"),
    WARNING("warning"),
    PLAYBACK_RATE_CHANGED("playbackRateChanged");

    private final String eventName;

    PlaybackEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
