/*
 * Describes a navigation target as a resource id, an optional argument map and a closeable flag.
 * The nested subclasses fill these in for fixed routes, turning their constructor parameters into
 * named map entries.
 */
package app.navigation2

import android.content.pm.ActivityInfo
import androidx.annotation.IdRes

abstract class Destination(
    @IdRes val resId: Int, val args: Map<String, Any?>? = null,
    val closeable: Boolean = false
) {

    companion object {
        /**
         * Sentinel default for optional string arguments, so the key is always in the map even
         * when the caller gives no value.
         */
        const val DEFAULT_VALUE = "Destination.DEFAULT_VALUE"
    }

    /**
     * Uses resId 0 and no args; the link is carried only in deepLink.
     */
    class DeepLinkDestination(val deepLink: String, closeable: Boolean = false) :
        Destination(0, closeable = closeable)

    /**
     * isCancelable is stored as a string, so every value in this map is a String. Alerts are
     * always closeable.
     */
    class AlertDestination(
        title: String, message: String, positiveButton: String = DEFAULT_VALUE,
        negativeButton: String = DEFAULT_VALUE, isCancelable: Boolean = true
    ) : Destination(
        R.string.action_global_to_application_alert, mapOf(
            "title" to title, "message" to message, "positiveButton" to positiveButton,
            "negativeButton" to negativeButton, "isCancelable" to isCancelable.toString()
        ), true
    )

    /**
     * The booleans and the orientation Int are stored unconverted, and closeable stays false.
     */
    class WebDestination(
        url: String, sourceVendorId: String = DEFAULT_VALUE, lockOrientation: Boolean = true,
        addCloseButtonPadding: Boolean = false,
        orientationWhenLock: Int = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    ) : Destination(
        R.string.action_global_to_web_frag, mapOf(
            "url"                   to url,
            "sourceVendorId"        to sourceVendorId,
            "lockOrientation"       to lockOrientation,
            "addCloseButtonPadding" to addCloseButtonPadding,
            "orientationWhenLock"   to orientationWhenLock
        )
    )

    class VideoGalleryDestination(url: String, sourceVendorId: String = "O7VideoGallery") : Destination(R.string.action_global_to_video_gallery_frag, mapOf(
        "url"            to url,
        "sourceVendorId" to sourceVendorId))

    class VideoDestination(
        videoId: String, playerId: String = DEFAULT_VALUE,
        orientation: Int = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    ) : Destination(
        R.string.action_global_to_video_redirect_frag,
        mapOf("videoId" to videoId, "playerId" to playerId, "orientation" to orientation)
    )

    /**
     * iapString has no default but follows a defaulted parameter, so callers must either pass
     * playerId positionally or name iapString.
     */
    class VideoPurchaseDestination(
        videoId: String, playerId: String = DEFAULT_VALUE,
        iapString: String, orientation: Int = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    ) : Destination(
        R.string.action_global_to_video_purchase_frag, mapOf(
            "videoId" to videoId, "playerId" to playerId,
            "iapString" to iapString, "orientation" to orientation
        )
    )
}
