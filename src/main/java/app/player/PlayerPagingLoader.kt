/*
 * Connects the player's playlist paging flow to the fragment's adapter, building that flow only
 * once and keeping it on the view model.
 */
package app.player

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.regex.getPagedFlow
import app.videogallery.VideoGalleryPagingSource
import com.ixtenix.felis.videogallery.jw.ui.screen.player.PlayerFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun PlayerFragment.loadPagingData(playlistId: String) {
    val vm = viewModel
    val args = getInput()

    // The stored flow is reused so that a recreated fragment keeps the pages already cached in the
    // view model scope.
    val pagingDataFlow = vm.cachedPagingData ?: run {
        val repository = vm.repository
        val pgFlow = { VideoGalleryPagingSource(repository, playlistId, args, false) }
            .let(::getPagedFlow)
            .cachedIn(vm.viewModelScope)
            .also { vm.cachedPagingData = it }
        pgFlow
    }

    pagingDataFlow.collectLatest { pagingData ->
        playlistAdapter?.submitData(pagingData)
    }
}
