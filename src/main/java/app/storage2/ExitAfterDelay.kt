/*
 * Waits the given span, then, if a close is pending and the referrer isn't "POST", passes
 * closeVideo's JSON to onFinished and clears it.
 */
package app.storage2

import kotlinx.coroutines.delay

internal suspend fun exitAfterDelay(delayTime: Double, startTime: Double, videoGalleryTracker: VideoGalleryTracker) {
    // Each value is truncated before subtracting: 5.9 and 2.1 give 3000 ms.
    delay(((delayTime.toLong() - startTime.toLong())) * 1000L)
    val currentClose = videoGalleryTracker.closePending
    val referrer = videoGalleryTracker.referrer

    if (currentClose && referrer != "POST") {
        val videoInfo = videoGalleryTracker.url
        val onFinished = videoGalleryTracker.onFinished
        onFinished?.invoke(videoGalleryTracker.closeVideo(TrackerAction.Complete))
        videoGalleryTracker.onFinished = null
    }

}
