package related.feed;

import app.bridge.MultiAdapter;

import related.feed.model.PlaylistData;

/**
 * Receives the current related item and full playlists from RelatedPlaylistController.
 */
public interface RelatedListener {
    void onItemChanged(MultiAdapter playerEventSender);

    void onPlaylistReady(PlaylistData playlistData); // called when the feed switches to discovery mode
}
