package eventtype;

import app.eventtypes.NamedEvent;

/**
 * Picture-in-picture events of the web player, by the name it reports them under
 * (LevelEventParser reads them).
 */
public enum DisplayEvent implements NamedEvent {
    PIP_CLOSE("pipClose"),
    PIP_ERROR("pipError");

    private final String eventName;

    DisplayEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
