package app.overlay

import android.net.Uri

/** The caching of a VAST media file as one step: [VideoCacheLoader] with its two callbacks. */
internal class CacheVideoCoroutine(
    private val uri: Uri,
    private val loader: OverlayProvider,
    private val onSuccess: VideoCallbackAdapter,
    private val onFailure: VideoCallbackAdapter,
) {
    suspend fun run() = VideoCacheLoader(uri, loader, onSuccess, onFailure)
}
