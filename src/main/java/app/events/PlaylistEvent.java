package app.events;

import app.ad.event.ListenerBinding;
import app.player.action.EventFilter;
import related.listener.GameOptionsAdapterCallbacks;
import related.listener.PlaylistListener;
import related.listener.TagsListener;
import app.eventtypes.NamedEvent;

/**
 * Playlist events of the player, by the name the web player reports them under.
 */
public enum PlaylistEvent implements NamedEvent, ListenerBinding {
    PLAYLIST("playlist"),
    PLAYLIST_ITEM("playlistItem"),
    PLAYLIST_COMPLETE("playlistComplete");

    private final String eventName;

    /*
     * The listener dispatcher (app.ad.listener.EventDispatcher) names these events in its own words.
     */
    public static final PlaylistEvent LIST = PLAYLIST;
    public static final PlaylistEvent ITEM = PLAYLIST_ITEM;
    public static final PlaylistEvent COMPLETION = PLAYLIST_COMPLETE;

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
        return this == LIST ? TagsListener.class
                : this == ITEM ? PlaylistListener.class
                : this == COMPLETION ? GameOptionsAdapterCallbacks.class
                : EventFilter.class;
    }
}
