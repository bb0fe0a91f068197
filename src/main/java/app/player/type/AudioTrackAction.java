package app.player.type;

import app.eventtypes.NamedEvent;

/**
 * Caption track events of the web player, by the name it reports them under (TrackListParser reads them).
 */
public enum AudioTrackAction implements NamedEvent {
    CaptionsList("captionsList"),
    CaptionsChanged("captionsChanged");

    private final String eventName;

    AudioTrackAction(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
