package eventtype;

import app.eventtypes.NamedEvent;

/**
 * Setup events of the web player, by the name it reports them under.
 */
public enum SetupEvent implements NamedEvent {
    SETUP("setup"),
    READY("ready"),
    SETUP_ERROR("setupError");

    private final String eventName;

    SetupEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
