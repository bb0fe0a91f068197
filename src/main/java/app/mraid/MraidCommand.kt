package app.mraid

import java.net.URLDecoder

/**
 * kind selects the script, and payload must be the matching type or toScript throws
 * ClassCastException.
 */
class MraidCommand private constructor(
    private val kind: Int,
    private val payload: Any
) : ScriptCommand() {

    constructor(url: String) : this(0, url)
    constructor(placement: AdPlacement) : this(1, placement)
    constructor(screenMetrics: ScreenSizeCalculator) : this(2, screenMetrics)
    constructor(state: AdState) : this(3, state)

    override fun toScript(): String = when (kind) {
        // The decoded URL is escaped so it stays inside the single-quoted JS string
        0 -> "mraid.open('" + URLDecoder.decode(payload as String, "UTF-8")
            .replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") + "');"
        1 -> "mraid.setPlacementType('" + (payload as AdPlacement).name + "');"
        // Screen size and max size are both set to the same dp dimensions.
        2 -> {
            val m = payload as ScreenSizeCalculator
            """
            mraid.setScreenSize(${m.widthDp},${m.heightDp});
            mraid.setMaxSize(${m.widthDp},${m.heightDp});
        """.trimIndent()
        }
        else -> {
            // Enum names are lowercased for the event, e.g. EXPANDED becomes 'expanded'.
            val state = (payload as AdState).name.lowercase()
            "mraid.fireStateChangeEvent('$state');"
        }
    }

    /**
     * Tells the creative which optional MRAID features this renderer offers: inline video plays in
     * the ad; sms, tel, calendar and storing pictures are not offered.
     */
    class FeatureFlags : ScriptCommand() {
        override fun toScript(): String =
            "mraid.setSupports({sms:false,tel:false,calendar:false,storePicture:false,inlineVideo:true});"
    }
}
