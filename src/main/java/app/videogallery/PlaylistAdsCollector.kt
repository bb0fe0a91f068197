package app.videogallery

import com.ixtenix.felis.videogallery.jw.domain.ConfigResponse
import com.ixtenix.felis.videogallery.jw.domain.MediaResponse
import kotlinx.coroutines.flow.FlowCollector

class PlaylistAdsCollector(
    private val config: ConfigResponse,
    private val repository: PlaylistRepository
) : suspend (FlowCollector<MediaResponse>) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<MediaResponse>,
    ) {
        // Without content nothing is emitted.
        val items = config.content ?: return

        // A null featured flag counts as not featured.
        val secondary = items.filter { it.featured != true }

        for (item in secondary) {
            // Results are emitted in config order.
            val result = runCatching { repository.getPlaylist(item.playlistId, 1) }

            // Playlists that fail to load are skipped
            result.onSuccess { collector.emit(it) }
        }
    }
}
