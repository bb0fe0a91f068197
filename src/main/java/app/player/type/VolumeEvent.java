package app.player.type;

import app.ad.event.ListenerBinding;
import app.player.action.EventFilter;
import related.listener.ActiveListener;
import related.listener.PositionListener;
import app.eventtypes.NamedEvent;

/**
 * Mute and volume events of the web player, by the name it reports them under (VolumeEventParser reads them).
 */
public enum VolumeEvent implements NamedEvent, ListenerBinding {
    MUTE("mute"),
    VOLUME("volume");

    private final String eventName;

    /*
     * The listener dispatcher (app.ad.listener.EventDispatcher) names these events in its own words.
     */
    public static final VolumeEvent LEVEL_CHANGED = MUTE;
    public static final VolumeEvent MUTE_CHANGED = VOLUME;

    VolumeEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    /** The listener type EventDispatcher hands each event to; an event it hands to no listener type takes any listener. */
    @Override
    public Class getListenerClass() {
        return this == LEVEL_CHANGED ? ActiveListener.class
                : this == MUTE_CHANGED ? PositionListener.class
                : EventFilter.class;
    }
}
