package playback

/** The kind of stream the player's timeline shows (PlayerViewModel2 sets it from the duration). */
enum class StreamType {
    UNKNOWN,
    LIVE,
    DVR,
    VOD,
}
