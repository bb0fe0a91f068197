package app.creatives

/**
 * How a winning bid's creative is rendered, by the prebid "type" the bid server sends: "banner"
 * markup is an MRAID/HTML creative, "video" is VAST.
 */
enum class BidType(val wireValue: String) {
    MRAID("banner"),
    VAST("video");

    companion object {
        val all: List<BidType> = entries

        /** The renderer's name for MRAID creatives. */
        val HTML = MRAID

        /** The renderer's name for VAST creatives. */
        val VIDEO = VAST
    }
}
