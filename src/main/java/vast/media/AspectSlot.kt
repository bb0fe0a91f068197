package vast.media

import ads.config3.Orientation2
import app.xml.CompanionAd
import kotlin.math.abs

/**
 * The screen a VAST ad plays on: its orientation and size in pixels. The helpers pick, among the
 * ad's media files and companions, the ones that fit this screen best.
 */
class AspectSlot(
    val orientation: Orientation2,
    val screenWidth: Int,
    val screenHeight: Int,
) {
    companion object {
        /** A media file plays when it has a URL and a video type (or none given). */
        @JvmStatic
        fun isPlayableMedia(config: VastMediaConfig): Boolean {
            val file = config.mediaFile ?: return false
            if (file.text.isNullOrBlank()) return false
            val type = file.type?.trim()?.lowercase()
            return type.isNullOrEmpty() || type.startsWith("video/")
        }

        /** A companion can be shown when it has a static image or HTML markup. */
        @JvmStatic
        fun hasContent(companion: CompanionAd): Boolean =
            companion.staticResource != null || companion.htmlResource != null

        /** The item whose size (read by [sizeOf]) is nearest to [target]; null for no items. */
        @JvmStatic
        fun <T> findNearest(items: List<T>?, target: Int, sizeOf: (Any?) -> Any?): T? =
            items?.minByOrNull { abs(((sizeOf(it) as? Number)?.toInt() ?: 0) - target) }
    }
}
