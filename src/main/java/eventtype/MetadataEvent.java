package eventtype;

import app.ad.event.ListenerBinding;
import app.player.action.EventFilter;
import app.eventtypes.NamedEvent;

/**
 * Metadata events of the web player, by the name it reports them under.
 */
public enum MetadataEvent implements NamedEvent, ListenerBinding {
    META("meta"),
    METADATA_CUE_PARSED("metadataCueParsed");

    private final String eventName;

    MetadataEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    /** The listener type AdBreakEventHandler hands each event to; an event it hands to no listener type takes any listener. */
    @Override
    public Class getListenerClass() {
        return EventFilter.class;
    }
}
