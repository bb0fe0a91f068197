package audio

/**
 * The sound engine's playback switch: started with the engine, made inactive when the engine is released
 * (the game pauses or stops).
 */
class PlaybackController {
    @Volatile
    var running: Boolean = false

    fun start() {
        running = true
    }

    fun setActive(active: Boolean) {
        running = active
    }
}
