package app.player.type;

import app.ad.event.ListenerBinding;
import app.player.action.EventFilter;
import related.listener.AdViewListener;
import app.eventtypes.NamedEvent;

/**
 * Fullscreen events of the web player, by the name it reports them under (FullscreenEventParser reads them).
 */
public enum FullscreenEvent implements NamedEvent, ListenerBinding {
    FULLSCREEN("fullscreen");

    private final String eventName;

    /*
     * The listener dispatcher (app.ad.listener.EventDispatcher) names these events in its own words.
     */
    public static final FullscreenEvent ACTIVE = FULLSCREEN;
    /** The name PlayerController gives this enum's one event. */
    public static final FullscreenEvent INSTANCE = FULLSCREEN;

    FullscreenEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    /** The listener type EventDispatcher hands each event to; an event it hands to no listener type takes any listener. */
    @Override
    public Class getListenerClass() {
        return this == ACTIVE ? AdViewListener.class
                : EventFilter.class;
    }
}
