/*
 * Turns sensor angles into screen orientations and ties a DeviceOrientationListener to a
 * fragment's lifecycle. startOrientationTracking works out whether the device's natural
 * orientation is landscape and builds the listener with that flag and this observer. It then
 * registers for the fragment's lifecycle events, so the lateinit listener is set before onResume
 * enables it or onPause disables it.
 */
package orientation

import android.content.Context
import android.content.res.Configuration
import android.view.Surface
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class OrientationObserver : DefaultLifecycleObserver {

    private lateinit var orientationEventListener: DeviceOrientationListener

    // Maps a sensor angle to a screen orientation; on devices whose natural orientation
    // is landscape the mapping is shifted by a quarter turn.
    internal fun getDeviceOrientation(isLandscape: Boolean, degrees: Int): DeviceOrientation? =
        when {
            // Each quarter turn matches within about 15 degrees, and gaps such as 16..74 or
            // negative angles give null. For example, 90 gives REVERSE_LANDSCAPE on a
            // portrait-natural device but PORTRAIT on a landscape-natural one.
            degrees in 75..105 -> if (isLandscape) DeviceOrientation.PORTRAIT else DeviceOrientation.REVERSE_LANDSCAPE
            degrees in 255..285 -> if (isLandscape) DeviceOrientation.REVERSE_PORTRAIT else DeviceOrientation.LANDSCAPE
            degrees in 0..15 || degrees >= 344 -> if (isLandscape) DeviceOrientation.LANDSCAPE else DeviceOrientation.PORTRAIT
            degrees in 165..195 -> if (isLandscape) DeviceOrientation.REVERSE_LANDSCAPE else DeviceOrientation.REVERSE_PORTRAIT
            else -> null
        }

    fun startOrientationTracking(
        activity: FragmentActivity,
        fragment: Fragment,
        callback: OrientationCallback
    ) {
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val configuration = activity.resources.configuration

        // True when rotation and configuration disagree: rotation 0 or 180 with a landscape
        // configuration, or 90 or 270 with portrait, means the unrotated display is landscape.
        val isLandscape = windowManager.defaultDisplay.rotation.let {
            (it == Surface.ROTATION_0 || it == Surface.ROTATION_180) && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                (it == Surface.ROTATION_90 || it == Surface.ROTATION_270) && configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        }

        orientationEventListener = DeviceOrientationListener(
            context = activity,
            observer = this,
            isLandscape = isLandscape,
            callback = callback
        )
        fragment.lifecycle.addObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        orientationEventListener.disable()
    }

    override fun onResume(owner: LifecycleOwner) {
        orientationEventListener.enable()
    }

    companion object
}
