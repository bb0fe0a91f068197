package app.player.type;

import app.ad.event.ListenerBinding;
import app.player.action.EventFilter;
import related.listener.WindowListener;
import app.eventtypes.NamedEvent;

/**
 * Buffer progress events of the web player, by the name it reports them under (ProgressEventParser reads them).
 */
public enum CueEvent implements NamedEvent, ListenerBinding {
    Progress("bufferChange");

    private final String eventName;

    /*
     * The listener dispatcher (app.ad.listener.EventDispatcher) names these events in its own words.
     */
    public static final CueEvent CUE_CHANGED = Progress;
    /** The name PlayerController gives this enum's one event. */
    public static final CueEvent INSTANCE = Progress;

    CueEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    /** The listener type EventDispatcher hands each event to; an event it hands to no listener type takes any listener. */
    @Override
    public Class getListenerClass() {
        return this == CUE_CHANGED ? WindowListener.class
                : EventFilter.class;
    }
}
