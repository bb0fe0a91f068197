package adresults

/**
 * Where a loaded ad of a unit stands: ready to show, on screen, ending, done, or expired.
 */
enum class AdDisplayState {
    READY,
    DISPLAYED,
    ENDING,
    COMPLETED,
    EXPIRED,
}
