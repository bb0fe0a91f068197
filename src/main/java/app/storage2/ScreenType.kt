package app.storage2

/**
 * Where a gallery video was started from; the tracker keeps it as the trigger of the next video,
 * and its play event sends kind as the label.
 */
enum class ScreenType(val kind: String) {
    PlayButton("play-button"),
    Playlist("playlist"),
    AutoPlayNext("auto-play-next"),
    MoreVideos("more-videos"),
    Cinema("cinema"),
}
