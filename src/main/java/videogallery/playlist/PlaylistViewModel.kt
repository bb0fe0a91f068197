/*
 * A data view model keyed by playlist id: the base class obtains its data through PlaylistLoader.
 * The paging flow is also held here, so it survives fragment recreation.
 */
package videogallery.playlist

import app.connectivity2.ConnectivityObserver
import app.datafragment.DataViewModel
import app.videogallery.PlaylistRepository
import kotlinx.coroutines.flow.Flow
import androidx.paging.PagingData
import com.ixtenix.felis.videogallery.jw.domain.PlaylistData

class PlaylistViewModel(
    val repository: PlaylistRepository,
    connectivityObserver: ConnectivityObserver,
) : DataViewModel<String, PlaylistData2>(connectivityObserver) {
    /**
     * Stays null until PagingDataLoader first builds and stores the flow.
     */
    var pagingFlow: Flow<PagingData<PlaylistData>>? = null
    override fun getDataSource(input: String): Flow<PlaylistData2?> {
        return PlaylistLoader.load(this, input)
    }
}
