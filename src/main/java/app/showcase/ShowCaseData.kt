/*
 * Showcase screen state: config, featured entries, loaded playlists and an optional
 * recommendations playlist id; both lists default to empty.
 */
package app.showcase

import com.ixtenix.felis.videogallery.jw.domain.ConfigResponse
import com.ixtenix.felis.videogallery.jw.domain.MediaResponse
import featured.Featured

data class ShowCaseData(
    val config: ConfigResponse,
    val featured: List<Featured> = emptyList(),
    val playlists: List<MediaResponse> = emptyList(),
    val recommendationPlaylistId: String?,
)
