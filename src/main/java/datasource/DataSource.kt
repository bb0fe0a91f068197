package datasource

import java.io.IOException

/** Reads an image file's header: big-endian 16-bit values, single bytes, byte runs and skips. */
interface DataSource {
    fun readInt(): Int

    fun readFully(byteCount: Int, buffer: ByteArray): Int

    fun readUnsignedByte(): Short

    fun skip(count: Long): Long

    /** The stream ended before anything could be read. */
    class EndOfStreamException : IOException("Unexpectedly reached end of a file")
}
