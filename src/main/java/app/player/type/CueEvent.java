package app.player.type;

import app.eventtypes.NamedEvent;

/**
 * Buffer progress events of the web player, by the name it reports them under (ProgressEventParser reads them).
 */
public enum CueEvent implements NamedEvent {
    Progress("bufferChange");

    private final String eventName;

    /*
     * The listener dispatcher (app.ad.listener.EventDispatcher) names these events in its own words.
     */
    public static final CueEvent CUE_CHANGED = Progress;

    CueEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
