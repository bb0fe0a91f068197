package eventtype;

import app.ad.event.ListenerBinding;
import app.player.action.EventFilter;
import app.eventtypes.NamedEvent;

/**
 * Picture-in-picture events of the web player, by the name it reports them under
 * (LevelEventParser reads them).
 */
public enum DisplayEvent implements NamedEvent, ListenerBinding {
    PIP_CLOSE("pipClose"),
    PIP_ERROR("pipError");

    private final String eventName;

    /*
     * The listener dispatcher (app.ad.listener.EventDispatcher) names these events in its own words.
     */
    public static final DisplayEvent CLOSED = PIP_CLOSE;
    public static final DisplayEvent FAILED = PIP_ERROR;
    /** The name PlayerController gives the close event. */
    public static final DisplayEvent CLOSE = PIP_CLOSE;
    /** The name PlayerController gives the other display event (its listener group has these two only). */
    public static final DisplayEvent OPEN = PIP_ERROR;

    DisplayEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    /** The listener type EventDispatcher hands each event to; an event it hands to no listener type takes any listener. */
    @Override
    public Class getListenerClass() {
        return EventFilter.class;
    }
}
