package app.ads10

/** The clip's running sound encoding (ClipRecorder.encodeToAac): cancelled ends its encode loop, which then reports failure. */
class EncoderState {
    @JvmField
    var cancelled: Boolean = false
}
