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

    ControlsEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
