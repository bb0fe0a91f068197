package app.player.type;

import app.eventtypes.NamedEvent;

/**
 * Caption track events of the web player, by the name it reports them under (TrackListParser reads them).
 */
public enum AudioTrackAction implements NamedEvent {
    CaptionsList("captionsList"),
    CaptionsChanged("captionsChanged"),
    // Sent by the native playback (the cues of the playing captions), not by the web player.
    CaptionText("captionText");

    private final String eventName;

    /*
     * The listener dispatcher (app.ad.listener.EventDispatcher) names these events in its own words.
     */
    public static final AudioTrackAction ERROR = CaptionsList;
    public static final AudioTrackAction COMPLETE = CaptionsChanged;
    public static final AudioTrackAction BUFFER = CaptionText;

    AudioTrackAction(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
