package app.storage2

/**
 * Where a gallery video was started from; the tracker keeps it as the trigger of the next video.
 */
enum class ScreenType {
    PlayButton,
    Playlist,
    AutoPlayNext,
    MoreVideos,
    Cinema,
}
