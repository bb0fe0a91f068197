package app.player.type;

import app.eventtypes.NamedEvent;

/**
 * Audio track events of the web player, by the name it reports them under (AudioTrackParser reads them).
 */
public enum AudioTrackEventType implements NamedEvent {
    AudioTracks("audioTracks"),
    AudioTrackChanged("audioTrackChanged");

    private final String eventName;

    /*
     * The listener dispatcher (app.ad.listener.EventDispatcher) names these events in its own words.
     */
    public static final AudioTrackEventType SELECTED = AudioTracks;
    public static final AudioTrackEventType CHUNK_START = AudioTrackChanged;

    AudioTrackEventType(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
