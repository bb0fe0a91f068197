package app.screenshot

import android.graphics.Bitmap
import android.view.SurfaceView
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The surface's pixels, copied on the capturer's bitmap dispatcher (the capturer's own bitmap job). */
suspend fun SurfaceCapturer.requestBitmap(surfaceView: SurfaceView): Bitmap =
    suspendCoroutineUninterceptedOrReturn<Bitmap> { continuation ->
        SurfaceCapturer.`_access$requestBitmap`(this, surfaceView, continuation)
    }
