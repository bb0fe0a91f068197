package media

import audiocore.AudioBuffer

/** Takes recorded audio: it is prepared with the buffer that the recorded samples go into. */
interface AudioListener {
    fun prepare(buffer: AudioBuffer)
}
