/*
 * Links the PixelCopy completion listener to a suspended coroutine, resuming it with the target
 * bitmap on success and with a SurfaceViewException carrying the result code otherwise.
 */
package app.screenshot

import android.graphics.Bitmap
import android.view.PixelCopy
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PixelCopyCallback(
    private val continuation: CancellableContinuation<Bitmap>,
    private val bitmap: Bitmap,
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        // A cancelled waiter is left alone, and the bitmap is not delivered to it.
        if (continuation.isCancelled) return
        if (copyResult == PixelCopy.SUCCESS) {
            continuation.resume(bitmap)
        } else {
            continuation.resumeWithException(SurfaceViewException("PixelCopy failed with result: $copyResult"))
        }
    }
}
