// Stand-in for the licence-key cipher of the JW web player setup (a licence check, not rebuilt):
// toIntArray/fromIntArray/toBytes are plain little-endian word packing, the key format the web
// player reads; decryptAes holds no key and decodes nothing: it always refuses, so the caller's
// key stays "". It counts the keys it has refused.
package app.cipher

object LicenseCipher {
    /** How many keys the check has been asked to decode (and refused). */
    @Volatile
    var refused: Int = 0

    fun decryptAes(data: ByteArray): ByteArray? {
        refused++
        throw IllegalArgumentException("no licence key")
    }

    // Bytes to 32-bit words, little-endian; a last partial word is zero-padded.
    fun toIntArray(bytes: ByteArray): IntArray {
        val words = IntArray((bytes.size + 3) / 4)
        for (i in bytes.indices) {
            words[i ushr 2] = words[i ushr 2] or ((bytes[i].toInt() and 0xff) shl ((i and 3) shl 3))
        }
        return words
    }

    // 32-bit words back to bytes, little-endian.
    fun fromIntArray(words: IntArray): ByteArray {
        val bytes = ByteArray(words.size * 4)
        for (i in bytes.indices) {
            bytes[i] = (words[i ushr 2] ushr ((i and 3) shl 3)).toByte()
        }
        return bytes
    }

    // The key as four words: cut or zero-padded to 16 bytes.
    fun toBytes(key: ByteArray): ByteArray = key.copyOf(16)
}
