package ads

/** The kind of an ad info event. */
enum class AdEventType(val rawValue: String) {
    IMPRESSION_EVENT("impression");

    companion object {
        val all: List<AdEventType> = entries
    }
}
