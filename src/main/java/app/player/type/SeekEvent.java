package app.player.type;

import app.ad.event.ListenerBinding;
import app.player.action.EventFilter;
import related.listener.BitrateListener;
import related.listener.RangeListener;
import related.listener.SpeedListener;
import app.eventtypes.NamedEvent;

/**
 * Time, seek and buffer events of the web player, by the name it reports them under (TimeEventParser reads them).
 */
public enum SeekEvent implements NamedEvent, ListenerBinding {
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

    /** The listener type AdBreakEventHandler hands each event to; an event it hands to no listener type takes any listener. */
    @Override
    public Class getListenerClass() {
        return this == TIME ? SpeedListener.class
                : this == SEEK ? BitrateListener.class
                : this == BUFFER ? RangeListener.class
                : EventFilter.class;
    }
}
