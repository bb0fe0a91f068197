package app.player.type;

import app.ad.event.ListenerBinding;
import app.player.action.EventFilter;
import related.listener.ChunkListener;
import related.listener.OptionsListener;
import app.eventtypes.NamedEvent;

/**
 * Audio track events of the web player, by the name it reports them under (AudioTrackParser reads them).
 */
public enum AudioTrackEventType implements NamedEvent, ListenerBinding {
    AudioTracks("audioTracks"),
    AudioTrackChanged("audioTrackChanged");

    private final String eventName;

    /*
     * The listener dispatcher (app.ad.listener.EventDispatcher) names these events in its own words.
     */
    public static final AudioTrackEventType SELECTED = AudioTracks;
    public static final AudioTrackEventType CHUNK_START = AudioTrackChanged;
    /* The player's own names, as AudioTrackPlugin registers for them. */
    public static final AudioTrackEventType AUDIO_TRACKS = AudioTracks;
    public static final AudioTrackEventType AUDIO_TRACK_CHANGED = AudioTrackChanged;

    AudioTrackEventType(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    /** The listener type EventDispatcher hands each event to; an event it hands to no listener type takes any listener. */
    @Override
    public Class getListenerClass() {
        return this == SELECTED ? OptionsListener.class
                : this == CHUNK_START ? ChunkListener.class
                : EventFilter.class;
    }
}
