package app.xml

/** A VAST Tracking element's event, by its [value] in the document. */
enum class TrackingEvent(val value: String) {
    CREATIVE_VIEW("creativeView"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MIDPOINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    MUTE("mute"),
    UNMUTE("unmute"),
    PAUSE("pause"),
    RESUME("resume"),
    FULLSCREEN("fullscreen"),
    CLOSE("close"),
    SKIP("skip"),
}
