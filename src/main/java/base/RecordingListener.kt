package base

import audiocore.AudioBuffer
import media.AudioListener

/** The activity's recording listener: it keeps the buffer that the microphone's samples are read into. */
class RecordingListener : AudioListener {
    var buffer: AudioBuffer? = null

    override fun prepare(buffer: AudioBuffer) {
        this.buffer = buffer
    }
}
