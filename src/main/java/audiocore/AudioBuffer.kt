package audiocore

/** A block of recorded audio that an audio listener is prepared with: its samples and how many of them count. */
interface AudioBuffer {
    var samples: ShortArray
    var length: Int
}
