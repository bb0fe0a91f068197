package related.feed.model;

import java.util.List;

/**
 * The related feed's playlist as RelatedPlaylistController hands it to its listeners when the feed
 * switches to discovery mode (RelatedListener.onPlaylistReady).
 */
public final class PlaylistData {
    public List playlist;
}
