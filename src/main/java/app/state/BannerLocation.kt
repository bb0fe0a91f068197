package app.state

/**
 * Where the ad banner sits on the game screen; the options panel keeps its content clear of it.
 */
enum class BannerLocation {
    TOP,
    BOTTOM
}
