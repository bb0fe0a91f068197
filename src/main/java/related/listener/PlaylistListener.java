/*
 * Event filter receiving PlaylistItemEvent through onPlaylistItem; RelatedPlaylistController
 * implements it.
 */
package related.listener;

import app.player.action.EventFilter;
import app.player.action.PlaylistItemEvent;

public interface PlaylistListener extends EventFilter {
    void onPlaylistItem(PlaylistItemEvent playlistItemEvent);
}
