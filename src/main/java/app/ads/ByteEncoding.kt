package app.ads

object ByteEncoding {
    /** The bytes as upper-case hex pairs joined by ':', the way certificate fingerprints are written. */
    fun encode(bytes: ByteArray): String = bytes.joinToString(":") { "%02X".format(it) }
}
