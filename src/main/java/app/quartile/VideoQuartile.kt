package app.quartile

/** The playback milestones a video reports, as percentages of its duration. */
enum class VideoQuartile(val percent: Int) {
    FIRST_QUARTILE(25),
    MIDPOINT(50),
    THIRD_QUARTILE(75),
}
