package app.player.type;

import app.ad.event.ListenerBinding;
import app.player.action.EventFilter;
import related.listener.BitrateListener;
import related.listener.RangeListener;
import related.listener.SpeedListener;
import app.eventtypes.NamedEvent;

/**
 * Seek, seeked and time events of the web player (in that order: AdBreakEventHandler hands them on by ordinal), by the name it reports them under (TimeEventParser reads them).
 */
public enum SeekEvent implements NamedEvent, ListenerBinding {
    SEEK("seek"),
    SEEKED("seeked"),
    TIME("time");

    private final String eventName;

    SeekEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    /** The listener type AdBreakEventHandler hands each event to; an event it hands to no listener type takes any listener. */
    @Override
    public Class getListenerClass() {
        return this == SEEK ? SpeedListener.class
                : this == SEEKED ? BitrateListener.class
                : this == TIME ? RangeListener.class
                : EventFilter.class;
    }
}
