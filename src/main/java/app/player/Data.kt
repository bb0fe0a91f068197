/*
 * Groups a config response, a media response and a JW Player configuration into one immutable
 * value.
 */
package app.player

import com.jwplayer.pub.api.configuration.PlayerConfig
import com.ixtenix.felis.videogallery.jw.domain.ConfigResponse
import com.ixtenix.felis.videogallery.jw.domain.MediaResponse

data class PlayerContent(
    val config: ConfigResponse,
    val media: MediaResponse,
    val playerConfig: PlayerConfig,
)
