package app.io2

import android.content.Context
import android.net.Uri
import android.view.WindowInsets
import android.webkit.MimeTypeMap
import androidx.media3.common.C
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.Util
import app.ads.model.AdSize
import app.insets.toInsets
import app.obstructions.CutoutInsets
import org.json.JSONArray
import org.json.JSONObject

/**
 * JSON, media-type and screen helpers of the network code (support bases extend it as a type).
 */
open class NetworkUtils {
    companion object {

        /**
         * Waits until the remote config has been read, from its cache or the network, as the
         * purchase verification and the performance spans do before they go on; null waits for
         * nothing.
         */
        @JvmStatic
        suspend fun fetchSource(config: app.remoteconfig.AppConfig?): Long? = config?.getTimestamp()

        /** The array stored under [name], or an empty array when there is none. */
        @JvmStatic
        fun jsonArrayOf(name: String, json: JSONObject): JSONArray = json.optJSONArray(name) ?: JSONArray()

        /** The first object of [array] whose [key] holds [value], or null. */
        @JvmStatic
        fun findJsonObject(array: JSONArray, key: String, value: String?): JSONObject? {
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i) ?: continue
                if (item.has(key) && item.optString(key) == value) return item
            }
            return null
        }

        /** The media type of a stream from its URI: HLS, DASH, Smooth Streaming or the file's type. */
        @JvmStatic
        fun getMimeType(uri: Uri): String? = when (Util.inferContentType(uri)) {
            C.CONTENT_TYPE_HLS -> MimeTypes.APPLICATION_M3U8
            C.CONTENT_TYPE_DASH -> MimeTypes.APPLICATION_MPD
            C.CONTENT_TYPE_SS -> MimeTypes.APPLICATION_SS
            else -> MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase())
        }

        /** The screen size in pixels as (height, width). */
        @JvmStatic
        fun getScreenSizePx(context: Context): Pair<Int, Int> {
            val metrics = context.resources.displayMetrics
            return Pair(metrics.heightPixels, metrics.widthPixels)
        }

        /** The screen size in dp (width, height), the ad size an RTB bid request is built for. */
        @JvmStatic
        fun getScreenSizeDp(context: Context): AdSize {
            val metrics = context.resources.displayMetrics
            return AdSize((metrics.widthPixels / metrics.density).toInt(), (metrics.heightPixels / metrics.density).toInt())
        }

        /** [getScreenSizeDp] under the name the RTB init step reads it. */
        @JvmStatic
        fun getNetworkInfo(context: Context): AdSize = getScreenSizeDp(context)

        /** The display cutout's safe insets of [insets] (see app.insets.toInsets). */
        @JvmStatic
        fun toInsets(insets: WindowInsets): CutoutInsets = insets.toInsets()
    }
}
