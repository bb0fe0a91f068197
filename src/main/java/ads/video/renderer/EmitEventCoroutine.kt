package ads.video.renderer

import app.misc.PlayerEvent

class EmitEventCoroutine(
    private val owner: VideoAdController,
    private val event: PlayerEvent
) {
    /**
     * Forwards the event to owner.playerEvents.value; emit is a suspend call, so this must run
     * inside a coroutine.
     */
    suspend fun run() {
        owner.playerEvents.value.emit(event)
    }
}
