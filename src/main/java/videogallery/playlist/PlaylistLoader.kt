/*
 * Builds a cold flow that, on each collection, fetches the configuration first. It then calls
 * getPlaylist with the id and 1, and emits both results together.
 */
package videogallery.playlist

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object PlaylistLoader {
    fun load(viewModel: PlaylistViewModel, playlistId: String): Flow<PlaylistData2> {
        return flow {
            val repository = viewModel.repository
            val config = repository.getConfig() // suspend
            val media = repository.getPlaylist(playlistId, 1)
            emit(PlaylistData2(config, media))
        }
    }
}
