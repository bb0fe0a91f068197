package app.videogallery

import app.ads2.BillingHolder
import app.cache.jobs.PurposeBasis
import app.cache.jobs.executeAndAwait
import app.collections.toStringValueMap
import app.config2.ScreenController
import app.context.JwVideoGalleryType
import androidx.lifecycle.MutableLiveData
import com.ixtenix.felis.videogallery.jw.api.Outfit7Service
import com.ixtenix.felis.videogallery.jw.domain.ConfigResponse
import com.ixtenix.felis.videogallery.jw.domain.MediaResponse
import featured.Featured
import com.jwplayer.pub.api.configuration.PlayerConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import media.api.JwPlayerApi
import orientation.DeviceOrientation
import request.CommonQueryParamsProvider as CacheKey

/**
 * Loads the video gallery configuration and playlists.
 */
class PlaylistRepository(
    val httpClient: PurposeBasis,
    private val outfit7Service: Outfit7Service,
    val jwPlayerService: JwPlayerApi,
    private val commonQueryParamsProvider: CacheKey,
    private val compliance: ScreenController,
    private val dispatcher: CoroutineDispatcher,
    @JvmField val playerAds: BillingHolder,
) {
    private val _playlists = MutableLiveData<List<Featured>>()
    private val _loading: MutableLiveData<Boolean> = MutableLiveData(false)

    /** Loads a whole playlist by its id. */
    private suspend fun getPlaylist(playlistId: String): MediaResponse {
        val call = jwPlayerService.getPlaylist(playlistId)
        return call.executeAndAwait<MediaResponse>(httpClient) { true }
    }

    /** Loads one page of 20 items of a playlist, optionally filtered by [searchQuery]. */
    suspend fun getPlaylist(
        playlistId: String,
        offset: Int,
        searchQuery: String? = null
    ): MediaResponse {
        val call = jwPlayerService.getPlaylistPage(playlistId, searchQuery, offset, 20)
        // The lambda is true only for the first page (offset 0). Every later page passes false,
        // whatever the search query.
        return call.executeAndAwait<MediaResponse>(httpClient) { offset == 0 }
    }

    /**
     * Fetches the Outfit7 configuration.
     */
    suspend fun getConfig(
        invalidateCache: Boolean = false,
        mediaId: String? = null,
    ): ConfigResponse {
        val params = commonQueryParamsProvider.generateSignatureParams(JwVideoGalleryType)
        val map = toStringValueMap(params)
        // The SDK flag is true unless the compliance checker marks vendor "jwsdk" as restricted.
        val useSdk = compliance.getComplianceChecker().getEffect("jwsdk").value
        val call = outfit7Service.getConfig(useSdk, map, mediaId)
        // Passing invalidateCache = true makes this lambda false. The default passes true, like
        // the whole-playlist load.
        return call.executeAndAwait<ConfigResponse>(httpClient) { !invalidateCache }
    }

    /** Builds the featured entries from the playlist of the config's first featured content. */
    suspend fun buildEntries(configResponse: ConfigResponse): ArrayList<Featured> {
        val entries = ArrayList<Featured>()
        // Only the first content entry with featured == true is used. If content is null or none
        // matches, an empty list is returned and no playlist request is made.
        val featuredPlaylistId = configResponse.content?.find { it.featured == true } ?: return entries
        val response = getPlaylist(featuredPlaylistId.playlistId)
        response.playlist?.forEach { item ->
            val id = item.mediaId ?: return@forEach
            val cover = item.image ?: return@forEach
            entries.add(Featured(id, cover))
        }
        return entries
    }

    /**
     * Resolves the media on [dispatcher].
     */
    suspend fun resolveMedia(
        mediaResponse: MediaResponse,
        configResponse: ConfigResponse,
        mediaId: String,
    ): PlayerConfig = withContext(
        dispatcher,
        // The builder is the suspend block itself: it parses the JW config and adds the media's item.
        (PlayerConfigBuilder(mediaResponse, configResponse, mediaId, this, null) as suspend CoroutineScope.() -> PlayerConfig),
    )

    /**
     * This exposes the mutable instance itself, so callers can set values directly.
     */
    val playlists: MutableLiveData<List<Featured>>
        get() = _playlists

    val loading: MutableLiveData<Boolean>
        get() = _loading

    /** The player screen's device orientation and fullscreen state, which it keeps here. */
    val orientation = MutableLiveData<DeviceOrientation>()

    val fullscreen = MutableLiveData(false)

    /** Whether the player screen shows its playlist beside the video; closing the playlist clears it. */
    val isPlaylistShown = MutableLiveData(false)
}
