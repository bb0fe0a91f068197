package app.capture

import android.view.SurfaceHolder
import app.clip.SurfaceHelper
import app.clip.SurfaceRenderer

/**
 * The compatibility view's reader (on where R.bool.enable_video_compatibility_view is set): it reads the holder's
 * surface every 100 ms under the helper's lock and, when the surface has turned valid or invalid since the last
 * read, counts it as a surface change, so that the renderer's next frame syncs with the UI thread as after a
 * surface callback. It ends when interrupted (the sound engine's release).
 */
class ReadJob(val helper: SurfaceHelper, val holder: SurfaceHolder) : Thread("ReadJob") {
    override fun run() {
        var wasValid = holder.surface.isValid
        try {
            while (!isInterrupted) {
                synchronized(helper.lock) {
                    val valid = holder.surface.isValid
                    if (valid != wasValid) {
                        wasValid = valid
                        val renderer = SurfaceRenderer.getInstance()
                        synchronized(renderer.surfaceLock) {
                            renderer.surfaceVersion++
                        }
                    }
                }
                sleep(100L)
            }
        } catch (e: InterruptedException) {
        }
    }
}
