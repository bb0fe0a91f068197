package app.player.type;

import app.eventtypes.NamedEvent;

/**
 * Mute and volume events of the web player, by the name it reports them under (VolumeEventParser reads them).
 */
public enum VolumeEvent implements NamedEvent {
    MUTE("mute"),
    VOLUME("volume");

    private final String eventName;

    VolumeEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
