/*
 * Reports device facts: the model from Build, the screen dimensions, size class and density from
 * the current resources, and whether a named hardware feature is present. The context is taken
 * from its provider on each use, so every call reads the resources as they are at that moment.
 * Four features are checked through the package manager, while vibration is read from the injected
 * SystemFeature list.
 */
package app.compliance.scanner

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import app.init.AdClientIndexMap as SwitchSupplier
import com.ixtenix.felis.core.info.systemfeature.SystemFeature

class DeviceInfo2(
    val context: javax.inject.Provider<Context>,
    private val systemFeatureList: List<SystemFeature>,
) {
    // The device's total memory in MB, read once.
    val featureLookup: Lazy<Int> = lazy { SwitchSupplier(this, 6)() as Int }

    /** The device model, as the request parameters read it from a device info. */
    fun getDeviceModel(): String = Companion.getDeviceModel()

    /**
     * Width and height are reported as in portrait. In any other orientation the metrics are
     * swapped, so a 2400x1080 landscape reading returns width 1080 and height 2400. size keeps
     * only the SCREENLAYOUT_SIZE bits.
     */
    fun getScreenInfo(): ScreenProperties {
        var configuration: Configuration
        var screenLayout: Int = 0
        val metrics = context.get().resources.displayMetrics
        configuration = context.get().resources.configuration
        screenLayout = configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return (ScreenProperties(width = if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            metrics.widthPixels else metrics.heightPixels,
            height = if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                metrics.heightPixels else metrics.widthPixels,
            size = screenLayout,
            dpi = metrics.densityDpi
        ))
    }

    /**
     * Names must match exactly and are case-sensitive. Any name not listed, such as "bluetooth",
     * returns false.
     */
    fun hasFeature(featureName: String): Boolean {
        var featureSupported: Boolean
        when (featureName) {
            "accelerometer" -> {
                featureSupported = context.get().packageManager.hasSystemFeature("android.hardware.sensor.accelerometer")
            }

            "camera" -> {
                featureSupported = context.get().packageManager.hasSystemFeature("android.hardware.camera.any")
            }

            "gyroscope" -> {
                featureSupported = context.get().packageManager.hasSystemFeature("android.hardware.sensor.gyroscope")
            }

            "microphone" -> {
                featureSupported = context.get().packageManager.hasSystemFeature("android.hardware.microphone")
            }

            "vibrate" -> {
                val entry = systemFeatureList.firstOrNull {
                    it.id == "vibrate"
                }
                // If the list has no "vibrate" entry, vibration counts as unsupported.
                featureSupported = if (entry != null) entry.isSupported else false
            }

            else -> {
                featureSupported = false
            }
        }
        return featureSupported

    }

    companion object {
        fun getDeviceModel(): String {
            return Build.MODEL
        }
    }
}
