/*
 * Supplies DataViewModel's data source: each CinemaInput gets a new PlayerConfigFetch flow that
 * reads this object's repository and connectivity observer.
 */
package app.cinema

import app.connectivity2.ConnectivityObserver
import app.datafragment.DataViewModel
import app.videogallery.PlaylistRepository
import com.jwplayer.pub.api.configuration.PlayerConfig
import kotlinx.coroutines.flow.Flow

class PlayerConfigSource(
    val repository: PlaylistRepository,
    val connectivity: ConnectivityObserver,
) : DataViewModel<CinemaInput, PlayerConfig>(connectivity) {

    override fun getDataSource(input: CinemaInput): Flow<PlayerConfig> {
        return PlayerConfigFetch(this, input).fetch()
    }
}
