/*
 * Captures the surface on the capturer's dispatcher and, on success, shows the bitmap as the
 * overlay container's background; a failure leaves the background unchanged. Clearing captureJob
 * afterwards allows a later capture to start.
 */
package app.screenshot

import android.graphics.drawable.BitmapDrawable
import kotlinx.coroutines.withContext

suspend fun captureBackgroundTask(overlay: ScreenshotOverlay) {
    val result =
        runCatching {
            val capturer = overlay.capturer
            val activity = overlay.activity
            withContext(capturer.dispatcher) {
                surfaceCaptureTask(capturer, activity)
            }
        }
    result.onSuccess { bitmap ->
        overlay.container.background = BitmapDrawable(overlay.activity.resources, bitmap)
    }
    overlay.captureJob = null
}
