package app.player.type;

import app.ad.event.ListenerBinding;
import app.player.action.EventFilter;
import related.listener.DurationListener;
import app.eventtypes.NamedEvent;

/**
 * Cast events of the web player, by the name it reports them under (CastStateParser reads them).
 */
public enum CastEventType implements NamedEvent, ListenerBinding {
    Cast("cast");

    private final String eventName;

    /*
     * The listener dispatcher (app.ad.listener.EventDispatcher) names these events in its own words.
     */
    public static final CastEventType APP_CONNECTED = Cast;
    /** The name PlayerController gives this enum's one event. */
    public static final CastEventType INSTANCE = Cast;
    /** The player's own name, as the view models and AutoHideController register for it. */
    public static final CastEventType CAST = Cast;

    CastEventType(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    /** The listener type EventDispatcher hands each event to; an event it hands to no listener type takes any listener. */
    @Override
    public Class getListenerClass() {
        return this == APP_CONNECTED ? DurationListener.class
                : EventFilter.class;
    }
}
