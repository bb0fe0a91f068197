/*
 * Suspends until PixelCopy has copied the given SurfaceView into a new ARGB_8888 bitmap sized to
 * the screen width and height from the capturer's environment info. The completion callback runs
 * on the main looper, and cancelling the coroutine does not stop the copy itself.
 */
package app.screenshot

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.SurfaceView
import app.compliance.scanner.EnvironmentInfo2
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun pixelCopyRequest(
    capturer: SurfaceCapturer,
    surfaceView: SurfaceView,
): Bitmap =
    suspendCancellableCoroutine {
        val screenProperties = (capturer.environmentInfo as EnvironmentInfo2).deviceInfo.getScreenInfo()
        val bitmap = Bitmap.createBitmap(screenProperties.width, screenProperties.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(
            surfaceView,
            bitmap,
            PixelCopyCallback(it, bitmap),
            Handler(Looper.getMainLooper()),
        )
    }
