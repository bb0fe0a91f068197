/*
 * Looks up display obstruction areas in configuration data rather than by asking the device, then
 * adjusts each one to the current orientation. The AppConfig must really be an ItemCache, or the
 * cast throws ClassCastException. Any missing link in the chain of lookups ends in null.
 */
package app.notch

import android.app.Activity
import app.banner2.LaunchInterstitial
import app.config.ObstructionArea
import app.display.realSize
import app.json.io.XmlElementReader
import app.launch.AppHelper
import app.remoteconfig.AppConfig
import app.remoteconfig.ItemCache
import orientation.DeviceOrientation

internal class CutoutRectsProvider(private val source: AppConfig, private val useFallback: Boolean) : LaunchInterstitial {
    override suspend fun loadInterstitial(activity: Activity, orientation: DeviceOrientation): List<ObstructionArea>? {
        return (source as ItemCache)
                .getImageUrl()
                ?.displayObstructions
                ?.run {
                    // Null when no areas are listed, or when fallback is requested and the data
                    // does not set isOverrideSdkApi, so callers can try another source.
                    if (obstructionAreas.isEmpty() || (!isOverrideSdkApi && useFallback))
                        null
                    else
                        this
                }
                ?.run {
                    // Each area is passed to AppHelper.rotateBounds together with the display's
                    // real size and the orientation.
                    val activitySize = XmlElementReader.getDisplayCompat(activity).realSize
                    obstructionAreas.map { area -> AppHelper.rotateBounds(activitySize, orientation, area) }
                }
    }
}
