package app.ads2

/** The screens of the video gallery that banner, MREC and interstitial placement tell apart. */
enum class ScreenType {
    Game,
    ShowCase,
    Playlist,
    Player,
}
