package vast.media

import app.xml.CompanionAd
import app.xml.TrackingEvent
import app.xml.VastIcon
import app.xml.VastMediaFile
import org.w3c.dom.Node

/**
 * One media file of a VAST inline ad's linear creative, with the trackers that go with it: the
 * document's and the inline's error URLs, the inline's impressions, the linear's click-through,
 * click trackers and tracking events. The companion picked for the end card is set later.
 */
class VastMediaConfig(
    val errorUrls: List<String>,
    val impressionUrls: MutableList<String>,
    val icon: VastIcon?,
    val mediaFile: VastMediaFile?,
    val mediaClickThrough: String?,
    val mediaClickTracking: List<String>,
    val trackingEventMap: Map<TrackingEvent, List<String>>,
    val inlineExtensionsList: List<Node>?,
    val version: Double,
) {
    var companion: CompanionAd? = null

    /** The media file's width attribute in pixels; a missing or non-numeric one counts as 0. */
    val width: Int get() = mediaFile?.width?.trim()?.toIntOrNull() ?: 0

    /** The media file's height attribute in pixels; a missing or non-numeric one counts as 0. */
    val height: Int get() = mediaFile?.height?.trim()?.toIntOrNull() ?: 0
}
