package audiocore

/** An audio buffer of 16-bit PCM samples, as the recorder reads them. */
class ShortAudioBuffer : AudioBuffer {
    override var samples: ShortArray = ShortArray(0)
    override var length: Int = 0
}
