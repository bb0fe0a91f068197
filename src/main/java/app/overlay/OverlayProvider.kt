package app.overlay

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * The video ads' download cache: a video is written into [simpleCache] before it plays, and
 * [buildMediaSource] plays it from there. One cache a process (a folder can have only one).
 */
class OverlayProvider(val context: Context) {

    /** The scope the video downloads into the cache run in. */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob())

    val simpleCache: SimpleCache
        get() = cache ?: synchronized(OverlayProvider::class.java) {
            cache ?: SimpleCache(
                File(context.cacheDir, "video_ads"),
                LeastRecentlyUsedCacheEvictor(MAX_BYTES),
                StandaloneDatabaseProvider(context),
            ).also { cache = it }
        }

    fun buildMediaSource(uri: Uri, context: Context): MediaSource {
        val dataSource = CacheDataSource.Factory()
            .setCache(simpleCache)
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))
        return ProgressiveMediaSource.Factory(dataSource).createMediaSource(MediaItem.fromUri(uri))
    }

    private companion object {
        const val MAX_BYTES = 100L * 1024 * 1024

        @Volatile
        var cache: SimpleCache? = null
    }
}
