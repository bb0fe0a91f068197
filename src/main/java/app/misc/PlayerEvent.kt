package app.misc

/**
 * The events of the VAST video ad player: VideoAdView, its player listener and quartile tracker send them, and
 * VideoAdController turns each into tracking calls and results.
 */
enum class PlayerEvent {
    VIDEO_CACHING_STARTED,
    VIDEO_CACHING_ENDED,
    VIDEO_PRELOADED,
    VIDEO_PRELOAD_FAILED,
    VIDEO_PLAY,
    VIDEO_SHOWN,
    VIDEO_STARTED,
    VIDEO_FIRST_QUARTILE,
    VIDEO_MIDPOINT,
    VIDEO_THIRD_QUARTILE,
    VIDEO_COMPLETED,
    VIDEO_PAUSED,
    VIDEO_RESUMED,
    VIDEO_MUTED,
    VIDEO_UNMUTED,
    VIDEO_CLICKED,
    VIDEO_SKIPPED,
    VIDEO_CLOSED,
    VIDEO_ERROR,
    VIDEO_END_CARD_SHOW,
    VIDEO_END_CARD_CLICK,
    VIDEO_END_CARD_CLOSE;

    /** The names VideoAdController reads the same events under. */
    companion object {
        val LOADED = VIDEO_PRELOADED
        val ERROR_TIMEOUT = VIDEO_PRELOAD_FAILED
        val FULLSCREEN_TRACK = VIDEO_SHOWN
        val DELETE_CACHE = VIDEO_STARTED
        val FIRST = VIDEO_FIRST_QUARTILE
        val MID = VIDEO_MIDPOINT
        val THIRD = VIDEO_THIRD_QUARTILE
        val FINISHED_RENDERER = VIDEO_COMPLETED
        val APP_PAUSE = VIDEO_PAUSED
        val APP_RESUME = VIDEO_RESUMED
        val VOLUME_OFF = VIDEO_MUTED
        val VOLUME_ON = VIDEO_UNMUTED
        val CLICKED = VIDEO_CLICKED
        val APP_CLOSE = VIDEO_SKIPPED
        val LIFE_CYCLE_ON_DESTROY = VIDEO_CLOSED
        val ERROR_GENERIC = VIDEO_ERROR
        val BUFFERED = VIDEO_END_CARD_SHOW
        val END_CARD_CLICKED = VIDEO_END_CARD_CLICK
        val PRESSED_BACK_BUTTON = VIDEO_END_CARD_CLOSE
    }
}
