/*
 * Loads what the player screen needs for one media id: after a connectivity check it fetches the
 * config, then the media, then resolves a player configuration, and emits all three together as
 * one Data value. It also holds the shared paging flow and exposes repository flags.
 */
package app.player

import androidx.paging.PagingData
import app.ads10.ActionHandler
import app.cache.jobs.executeAndAwait
import app.connectivity2.ConnectivityMonitor
import app.connectivity2.ConnectivityObserver
import app.datafragment.DataViewModel
import app.videogallery.PlaylistRepository
import com.ixtenix.felis.videogallery.jw.domain.MediaResponse
import com.ixtenix.felis.videogallery.jw.domain.PlaylistData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PlayerViewModel(
    val repository: PlaylistRepository,
    private val connectivity: ConnectivityObserver,
) : DataViewModel<String, Data>(connectivity) {
    var cachedPagingData: Flow<PagingData<PlaylistData>>? = null

    /**
     * True only while the repository's loading value is exactly true, so a null value counts as
     * false.
     */
    fun isAvailable(): Boolean = repository.loading.value == true

    /** The screen's UI state (orientation, fullscreen), which the repository keeps. */
    val uiState: PlaylistRepository get() = repository

    /** The screen was fullscreen when its media changed (the repository keeps it), so the next video starts fullscreen. */
    fun isAutoplay(): Boolean = repository.fullscreen.value == true

    override fun getDataSource(input: String): Flow<Data> = flow {
        // Fails the flow before any request is made when offline; the cast requires the observer
        // to be a ConnectivityMonitor.
        if (!(connectivity as ConnectivityMonitor).getConnectivityState().isConnected) {
            throw Exception("network not available")
        }
        val config = repository.getConfig()
        val media = repository.jwPlayerService.getMedia(input).executeAndAwait(
            repository.httpClient,
            MediaResponse::class.java,
            ActionHandler(20),
        )
        val playerConfig = repository.resolveMedia(media, config, input)
        emit(Data(config, media, playerConfig))
    }
}
