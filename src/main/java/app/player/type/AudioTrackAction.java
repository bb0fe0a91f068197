package app.player.type;

import app.ad.event.ListenerBinding;
import app.player.action.EventFilter;
import related.listener.IndexChangedListener;
import related.listener.ItemsIndexedListener;
import app.eventtypes.NamedEvent;

/**
 * Caption track events of the web player, by the name it reports them under (TrackListParser reads them).
 */
public enum AudioTrackAction implements NamedEvent, ListenerBinding {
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
    /* The player's own names, as CaptionsPlugin and PlayerViewModel2 register for them. */
    public static final AudioTrackAction CAPTIONS_LIST = CaptionsList;
    public static final AudioTrackAction CAPTIONS_CHANGED = CaptionsChanged;
    public static final AudioTrackAction CAPTION_TEXT = CaptionText;

    AudioTrackAction(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    /** The listener type EventDispatcher hands each event to; an event it hands to no listener type takes any listener. */
    @Override
    public Class getListenerClass() {
        return this == ERROR ? ItemsIndexedListener.class
                : this == COMPLETE ? IndexChangedListener.class
                : EventFilter.class;
    }
}
