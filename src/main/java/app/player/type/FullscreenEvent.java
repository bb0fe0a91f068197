package app.player.type;

import app.eventtypes.NamedEvent;

/**
 * Fullscreen events of the web player, by the name it reports them under (FullscreenEventParser reads them).
 */
public enum FullscreenEvent implements NamedEvent {
    FULLSCREEN("fullscreen");

    private final String eventName;

    FullscreenEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
