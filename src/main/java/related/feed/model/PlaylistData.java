package related.feed.model;

import java.util.List;

/**
 * The related feed's playlist as RelatedPlaylistController hands it to its listeners when it
 * switches to discovery mode.
 */
public final class PlaylistData {
    public List playlist;
}
