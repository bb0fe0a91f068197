package display

/** A player watermark: the image shown, whether it fades, its margin and corner, and the link it opens. */
class WatermarkConfig {
    var imageFile: String? = null
    var fades: Boolean = false
    var margin: Int? = null
    var position: String? = null
    var webLink: String? = null
}
