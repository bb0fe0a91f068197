package threads

import audio.AudioEngine
import kotlin.concurrent.withLock

/**
 * Started when the microphone recorder can't be made: it releases, off the main thread, the recorder that an
 * earlier attempt left uninitialized, once the opening attempt lets go of the frame lock.
 */
class RecorderFailureThread : Thread("RecorderFailure") {
    override fun run() {
        val engine = AudioEngine.getInstance()
        engine.frameLock.withLock {
            if (!engine.isRecording) {
                engine.audioRecord?.release()
                engine.audioRecord = null
            }
        }
    }
}
