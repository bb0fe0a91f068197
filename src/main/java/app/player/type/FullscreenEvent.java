package app.player.type;

import app.eventtypes.NamedEvent;

/**
 * Fullscreen events of the web player, by the name it reports them under (FullscreenEventParser reads them).
 */
public enum FullscreenEvent implements NamedEvent {
    FULLSCREEN("fullscreen");

    private final String eventName;

    /*
     * The listener dispatcher (app.ad.listener.EventDispatcher) names these events in its own words.
     */
    public static final FullscreenEvent ACTIVE = FULLSCREEN;

    FullscreenEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
