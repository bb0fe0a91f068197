/*
 * Hands a page snapshot to the fragment's paging adapter; while the adapter is null, the data is
 * dropped.
 */
package videogallery.playlist

import androidx.paging.PagingData
import com.ixtenix.felis.videogallery.jw.domain.PlaylistData
import com.ixtenix.felis.videogallery.jw.ui.screen.playlist.PlaylistFragment

object PagingDataSubmitter {

    suspend fun submit(fragment: PlaylistFragment, data: PagingData<PlaylistData>) {
        val adapter = fragment.pagingAdapter
        adapter?.submitData(data)
    }
}
