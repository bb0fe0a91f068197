/*
 * Builds the playlist's paging flow once, caches it in the view model's scope, and feeds each page
 * snapshot to the fragment's adapter.
 */
package videogallery.playlist

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.videogallery.VideoGalleryPagingSource
import com.ixtenix.felis.videogallery.jw.ui.screen.playlist.PlaylistFragment
import kotlinx.coroutines.flow.collectLatest
import app.regex.getPagedFlow

object PagingDataLoader {
    suspend fun load(fragment: PlaylistFragment) {
        val viewModel = fragment.viewModel
        val playlistId_ = fragment.navArgs
        val playlistId = playlistId_.playlistId
        // Reusing the flow stored on the view model means a paging source is created only when
        // none exists, so a recreated fragment resumes cached data instead of reloading.
        var existingFlow = viewModel.pagingFlow
        if (existingFlow == null) {
            val repository = viewModel.repository
            val pagingSource = { VideoGalleryPagingSource(repository, playlistId, null, true) }
            existingFlow = getPagedFlow(pagingSource).cachedIn(viewModel.viewModelScope)
            viewModel.pagingFlow = existingFlow
        }
        // collectLatest drops an unfinished submit when newer PagingData arrives, and this call
        // suspends while the flow keeps emitting.
        existingFlow.collectLatest { pagingData ->
            PagingDataSubmitter.submit(fragment, pagingData)
        }
    }
}
