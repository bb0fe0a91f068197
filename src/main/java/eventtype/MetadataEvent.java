package eventtype;

import app.eventtypes.NamedEvent;

/**
 * Metadata events of the web player, by the name it reports them under.
 */
public enum MetadataEvent implements NamedEvent {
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
}
