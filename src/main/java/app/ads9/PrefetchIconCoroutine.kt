package app.ads9

import app.callbacks.ImageLoaderBinder
import app.callbacks.PairedBooleanListener
import app.config.WelcomeScreenIcon
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Requests a WelcomeScreenIcon's image with custom cache policies
 * and suspends until the request completes.
 *
 * @param iconConfig Icon configuration containing the URL of the image to load.
 */
suspend fun GameIconObserver.prefetchIcon(
    iconConfig: WelcomeScreenIcon
) {
    val iconUrl = iconConfig.iconUrl

    // The Boolean result is discarded; the call only waits until the listener resumes the
    // continuation.
    suspendCancellableCoroutine<Boolean> { continuation ->
        val builder = A.o_2.a_2(context)
        builder.c_3 = iconUrl
        builder.q = coil3.request.CachePolicy.READ_ONLY
        builder.r = coil3.request.CachePolicy.DISABLED
        builder.p = coil3.request.CachePolicy.WRITE_ONLY
        // Both slots get the same continuation; it can be resumed only once, so only one path may
        // complete it.
        builder.d = PairedBooleanListener(continuation, continuation)
        val request = builder.a()
        // Reuse the shared image loader, creating it on first use
        var imageLoader = ImageLoaderBinder.imageLoader
        if (imageLoader == null) {
            imageLoader = coil3.SingletonImageLoader.get(context)
            ImageLoaderBinder.imageLoader = imageLoader
        }
        imageLoader.enqueue(request)
    }
}
