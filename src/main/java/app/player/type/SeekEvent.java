package app.player.type;

import app.eventtypes.NamedEvent;

/**
 * Time, seek and buffer events of the web player, by the name it reports them under (TimeEventParser reads them).
 */
public enum SeekEvent implements NamedEvent {
    TIME("time"),
    SEEK("seek"),
    BUFFER("buffer");

    private final String eventName;

    SeekEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
