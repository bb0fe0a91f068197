/*
 * Downloads the whole video at uri into the helper's cache, then passes the helper's media source
 * to onSuccess, or passes any exception to onFailure. Bytes come from an HTTP source wrapped by
 * DefaultDataSource and are read through a CacheDataSource, so they are written into the cache as
 * they arrive. cache() returns only once the full DataSpec is stored.
 */
package app.overlay

import android.net.Uri
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter

internal suspend fun VideoCacheLoader(
    uri: Uri,
    videoCacheHelper: OverlayProvider,
    onSuccess: VideoCallbackAdapter,
    onFailure: VideoCallbackAdapter,
) {
    // Because onSuccess runs inside runCatching, an exception it throws also reaches onFailure.
    val result = runCatching {
        val dataSpec = DataSpec(uri)
        val upstreamDataSourceFactory = DefaultHttpDataSource.Factory()
        val upstreamDataSource =
            DefaultDataSource
                .Factory(videoCacheHelper.context, upstreamDataSourceFactory)
                .createDataSource()
        val cacheDataSource = CacheDataSource(videoCacheHelper.simpleCache, upstreamDataSource)

        // With a null buffer CacheWriter allocates its own, and no progress listener is attached.
        val cacheWriter = CacheWriter(cacheDataSource, dataSpec, null, null)

        cacheWriter.cache()
        val applicationContext = videoCacheHelper.context.applicationContext
        val mediaSource = videoCacheHelper.buildMediaSource(uri, applicationContext)
        onSuccess.invoke(mediaSource)
    }
    val exception = result.exceptionOrNull()

    if (exception != null) {
        onFailure.invoke(exception)
    }
}
