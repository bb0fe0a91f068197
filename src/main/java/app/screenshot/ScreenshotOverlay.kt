/*
 * Shows a captured image of the activity's SurfaceView as the container's background while the
 * observed value is true, and removes it when the value turns false. A true value starts at most
 * one capture, and only if capturing was set beforehand, which it then clears. activity and
 * container must be assigned before any change arrives.
 */
package app.screenshot

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.navigation2.ValueCallback2
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ScreenshotOverlay(
    val capturer: SurfaceCapturer,
    private val scopeProvider: Provider<CoroutineScope>,
) : ValueCallback2 {
    @JvmField
    var capturing = false

    @JvmField
    var captureJob: Job? = null

    lateinit var activity: FragmentActivity

    lateinit var container: View

    @JvmField
    var containerId: Int? = null

    override fun onChanged(value: Boolean) {
        if (value) {
            if (!capturing) return

            if (captureJob != null) {
                // A second true value while a capture is still running throws
                // IllegalStateException instead of starting another capture.
                error("screenshot capture is already in progress")
            }

            // No capture is needed when the container view already has children.
            val id = containerId
            val group = if (id != null) activity.findViewById<ViewGroup?>(id) else null
            if (group == null || group.childCount <= 0) {
                captureJob =
                    scopeProvider.get().launch {
                        captureBackgroundTask(this@ScreenshotOverlay)
                    }
            }
            capturing = false
        } else {
            // Cancelling and clearing the job lets the next true value start a fresh capture once
            // capturing is set again.
            captureJob?.cancel()
            captureJob = null
            container.background = null
        }
    }
}
