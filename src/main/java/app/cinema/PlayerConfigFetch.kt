/*
 * Builds a cold flow that, when collected, checks connectivity, loads the player config and the
 * media metadata through the repository, combines them with resolveMedia and emits one
 * PlayerConfig.
 */
package app.cinema

import com.jwplayer.pub.api.configuration.PlayerConfig
import com.ixtenix.felis.videogallery.jw.domain.MediaResponse
import kotlinx.coroutines.flow.flow
import network.executeAndAwait

// class handles fetching PlayerConfig
class PlayerConfigFetch (
    private val source: PlayerConfigSource,
    private val request: CinemaInput
) {

    fun fetch() = flow<PlayerConfig> {
        // Checked on each collection, so when offline the flow fails with an exception before any
        // request is made.
        if (!source.connectivity.currentState().isConnected) {
            throw Exception("network not available")
        }
        val mediaId = request.mediaId
        val playerId = if (request.playerId != "Destination.DEFAULT_VALUE") request.playerId else null
        val configString = source.repository.getConfig(mediaId = playerId)
        val mediaString = source.repository.jwPlayerService.getMedia(mediaId).executeAndAwait(
            source.repository.httpClient, MediaResponse::class.java) { it }
        val config = source.repository.resolveMedia(mediaString, configString, mediaId)
        emit(config)
    }
}
