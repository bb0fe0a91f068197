package app.player.type;

import app.eventtypes.NamedEvent;

/**
 * Viewability events of the web player, by the name it reports them under (ViewableEventParser reads them).
 */
public enum ItemEvent implements NamedEvent {
    VIEWABLE("viewable");

    private final String eventName;

    ItemEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
