/*
 * Looks up a SurfaceView under the activity's decor view and returns the capturer's bitmap of it,
 * throwing SurfaceViewException when none is found.
 */
package app.screenshot

import android.app.Activity
import android.graphics.Bitmap
import android.view.SurfaceView
import android.view.View

suspend fun surfaceCaptureTask(
    capturer: SurfaceCapturer,
    activity: Activity,
): Bitmap {
    val decorView: View = activity.window.decorView
    val surfaceView: SurfaceView? = SurfaceCapturer.findSurfaceView(decorView)
    if (surfaceView == null) {
        throw SurfaceViewException("SurfaceView was not found")
    }
    return capturer.requestBitmap(surfaceView)
}
