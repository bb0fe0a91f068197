package app.events;

import app.eventtypes.NamedEvent;

/**
 * Playlist events of the player, by the name the web player reports them under.
 */
public enum PlaylistEvent implements NamedEvent {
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
}
