package app.player.type;

import app.eventtypes.NamedEvent;

/**
 * Cast events of the web player, by the name it reports them under (CastStateParser reads them).
 */
public enum CastEventType implements NamedEvent {
    Cast("cast");

    private final String eventName;

    /*
     * The listener dispatcher (app.ad.listener.EventDispatcher) names these events in its own words.
     */
    public static final CastEventType APP_CONNECTED = Cast;

    CastEventType(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
