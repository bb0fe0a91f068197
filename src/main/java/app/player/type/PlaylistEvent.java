package app.player.type;

import app.ad.event.ListenerBinding;
import app.player.action.EventFilter;
import app.eventtypes.NamedEvent;

/**
 * Playlist events of the web player, by the name it reports them under (PlaylistEventParser reads them).
 */
public enum PlaylistEvent implements NamedEvent, ListenerBinding {
    PLAYLIST("playlist"),
    READY("ready"),
    SETUP("playlistItem");

    private final String eventName;

    /*
     * The listener dispatcher (app.ad.listener.EventDispatcher) names these events in its own words.
     */
    public static final PlaylistEvent IDLE = PLAYLIST;
    public static final PlaylistEvent ERROR = READY;
    public static final PlaylistEvent COMPLETE = SETUP;
    /*
     * PlayerController names the same three events (its playerListeners group, which EventDispatcher
     * type 11 serves) play, close and open: play is the one listeners get (EnabledEvent), close takes
     * HideEvent and open ShowEvent.
     */
    public static final PlaylistEvent PLAY = COMPLETE;
    public static final PlaylistEvent CLOSE = IDLE;
    public static final PlaylistEvent OPEN = ERROR;

    PlaylistEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    /** The listener type EventDispatcher hands each event to; an event it hands to no listener type takes any listener. */
    @Override
    public Class getListenerClass() {
        return EventFilter.class;
    }
}
