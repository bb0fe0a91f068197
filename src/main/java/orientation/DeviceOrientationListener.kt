package orientation

import android.content.Context
import android.view.OrientationEventListener

/**
 * Reads the sensor's angle and tells [callback] each time it maps to another orientation; angles
 * that map to none (small tilts) keep the last one.
 */
class DeviceOrientationListener(
    context: Context,
    private val observer: OrientationObserver,
    private val isLandscape: Boolean,
    private val callback: OrientationCallback,
) : OrientationEventListener(context) {

    private var last: DeviceOrientation? = null

    override fun onOrientationChanged(degrees: Int) {
        val orientation = observer.getDeviceOrientation(isLandscape, degrees) ?: return
        if (orientation != last) {
            last = orientation
            callback.onOrientationChanged(orientation)
        }
    }
}
