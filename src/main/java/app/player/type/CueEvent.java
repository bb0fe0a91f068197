package app.player.type;

import app.eventtypes.NamedEvent;

/**
 * Buffer progress events of the web player, by the name it reports them under (ProgressEventParser reads them).
 */
public enum CueEvent implements NamedEvent {
    Progress("bufferChange");

    private final String eventName;

    CueEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
