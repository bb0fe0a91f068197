package app.player.type;

import app.ad.event.ListenerBinding;
import app.player.action.EventFilter;
import related.listener.ShuffleListener;
import app.eventtypes.NamedEvent;

/**
 * Viewability events of the web player, by the name it reports them under (ViewableEventParser reads them).
 */
public enum ItemEvent implements NamedEvent, ListenerBinding {
    VIEWABLE("viewable");

    private final String eventName;

    /** The name PlayerController gives this enum's one event. */
    public static final ItemEvent INSTANCE = VIEWABLE;

    ItemEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    /** The listener type BooleanFlagListener hands each event to; an event it hands to no listener type takes any listener. */
    @Override
    public Class getListenerClass() {
        return this == VIEWABLE ? ShuffleListener.class
                : EventFilter.class;
    }
}
