/*
 * Loads a playlist row's media as paged data and submits it to that row's adapter. The flow for
 * each feed id is built once, cached in the view model's scope and map, and reused by later loads.
 */
package app.showcase

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.playlist.PlaylistRowAdapter
import app.regex.getPagedFlow
import app.videogallery.VideoGalleryPagingSource
import com.ixtenix.felis.videogallery.jw.domain.MediaResponse
import com.ixtenix.felis.videogallery.jw.ui.screen.showcase.ShowCaseFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class MediaPagingLoader(
    private val fragment: ShowCaseFragment,
    private val response: MediaResponse,
    private val adapter: PlaylistRowAdapter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // A null feed id throws here, before anything is cached.
        val id = response.feedId!!
        var paging = fragment.viewModel.mediaCache[id]
        if (paging == null) {
            val tempSource = { VideoGalleryPagingSource(
                fragment.viewModel.repository,
                id,
                null,
                false
            ) }
            paging = getPagedFlow(tempSource)
                .cachedIn(fragment.viewModel.viewModelScope)
                .also { fragment.viewModel.mediaCache[id] = it }
        }
        // collectLatest drops an unfinished submission when newer paging data arrives.
        paging.collectLatest(PagingDataCollector(adapter))
    }
}
