package playlist

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.playlist.MultiTypePlaylistAdapter
import com.ixtenix.felis.videogallery.jw.ui.screen.playlist.PlaylistFragment

/**
 * Spans of the playlist grid (two columns): a video takes one column; an ad slot, the load-state
 * footer and the description take the whole row.
 */
class PlaylistSpanLookup(
    fragment: PlaylistFragment,
    private val adapter: ConcatAdapter,
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val wrapped = adapter.getWrappedAdapterAndPosition(position)
        val rows = wrapped.first
        return if (rows is MultiTypePlaylistAdapter && rows.getItemViewType(wrapped.second) == 0) 1 else 2
    }
}
