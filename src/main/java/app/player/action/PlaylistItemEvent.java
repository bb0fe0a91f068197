package app.player.action;

import player.PlayerContext;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

/**
 * Evento emitido cuando el player pasa a un nuevo item de la playlist.
 */
public final class PlaylistItemEvent extends PlayerEvent {

    /**
     * Set from the constructor's index argument. item is the JW Player SDK PlaylistItem, kept by
     * reference.
     */
    public final int playlistIndex;
    public final PlaylistItem item;

    public PlaylistItemEvent(PlayerContext context, int index, PlaylistItem item) {
        super(context);
        this.playlistIndex = index;
        this.item = item;
    }
}
