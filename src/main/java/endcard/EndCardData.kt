package endcard

import app.overlay.VideoAdView

/**
 * The end card a VAST video shows when it ends or is skipped: the markup built from the chosen
 * companion ad, and the ad view that loads it.
 */
class EndCardData {
    var html: String? = null
    internal var view: VideoAdView? = null

    companion object {
        /** Wraps [body] in a page; a non-empty [clickScript] runs on a tap anywhere on it. */
        @JvmStatic
        fun buildHtml(body: String, clickScript: String): String {
            val onClick = if (clickScript.isEmpty()) "" else " onclick='${clickScript.replace("&", "&amp;").replace("'", "&#39;")}'"
            return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/>" +
                "<style>body{margin:0;}img{width:100%;height:100%;object-fit:contain;}</style></head>" +
                "<body$onClick>$body</body></html>"
        }
    }
}
