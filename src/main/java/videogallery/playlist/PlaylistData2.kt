/*
 * Pairs a configuration response with a playlist media response; toString labels it Data rather
 * than PlaylistData2.
 */
package videogallery.playlist

import com.ixtenix.felis.videogallery.jw.domain.ConfigResponse
import com.ixtenix.felis.videogallery.jw.domain.MediaResponse

data class PlaylistData2(
    val config: ConfigResponse,
    val playlist: MediaResponse,
) {
    override fun toString(): String = "Data(config=$config, playlist=$playlist)"
}
