/*
 * Builds the showcase screen's data as a flow: config and featured entries come first, then
 * playlists are added one at a time while a loading flag is raised. The view model also keeps the
 * per-feed paging cache that the row loaders share.
 */
package app.showcase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingData
import app.connectivity2.ConnectivityObserver
import app.datafragment.DataViewModel
import app.videogallery.PlaylistAdsCollector
import app.videogallery.PlaylistRepository
import com.ixtenix.felis.videogallery.jw.domain.MediaResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ShowCaseViewModel(
    val repository: PlaylistRepository,
    connectivityObserver: ConnectivityObserver,
) : DataViewModel<Unit, ShowCaseData>(connectivityObserver) {

    val loadingState = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = loadingState
    /**
     * Keyed by feed id; MediaPagingLoader fills and reads it, and this class never clears it.
     */
    val mediaCache = HashMap<String, Flow<PagingData<com.ixtenix.felis.videogallery.jw.domain.PlaylistData>>>()

    override fun getDataSource(input: Unit): Flow<ShowCaseData> {
        return flow {
            val repository = repository
            val config = repository.getConfig()

            val entries = repository.buildEntries(config)
            val initial = ShowCaseData(
                config = config,
                featured = entries,
                recommendationPlaylistId = config.recommendationsPlaylist
            )
            // The first emission has no playlists, so featured content can show before any
            // playlist loads.
            emit(initial)

            loadingState.value = true
            val data = ArrayList<MediaResponse>()

            // Each loaded playlist re-emits the data with the growing playlist list
            flow(PlaylistAdsCollector(config, repository))
                .collect { playlist ->
                    data += playlist
                    // With two playlists loaded, three states have been emitted: zero, one, then
                    // two playlists.
                    emit(initial.copy(playlists = data))
                }

            loadingState.value = false
        }
    }
}
