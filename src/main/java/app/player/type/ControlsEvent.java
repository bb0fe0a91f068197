package app.player.type;

import app.eventtypes.NamedEvent;

/**
 * Control bar events of the web player, by the name it reports them under (ControlsStateParser reads them).
 */
public enum ControlsEvent implements NamedEvent {
    ControlBarVisible("controls"),
    ControlBarStateChanged("controlbarVisibility"),
    UpNext("nextShown");

    private final String eventName;

    /*
     * The listener dispatcher (app.ad.listener.EventDispatcher) names these events in its own words.
     */
    public static final ControlsEvent SHOW = ControlBarVisible;
    public static final ControlsEvent HIDE = ControlBarStateChanged;
    public static final ControlsEvent BUFFER_START = UpNext;

    ControlsEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
