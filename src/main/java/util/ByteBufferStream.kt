/*
 * Adapts a ByteBuffer to InputStream by moving the buffer's own position: reads and skips advance
 * it, and mark records it for reset.
 */
package util

import java.io.InputStream
import java.nio.ByteBuffer

/** Reads a byte buffer from its position as a stream; mark and reset move within the buffer. */
class ByteBufferStream(private val buffer: ByteBuffer) : InputStream() {
    private var markPos = -1

    override fun available(): Int = buffer.remaining()

    /**
     * Masked to 0..255, so a byte 0xFF reads as 255 rather than -1, which signals the end.
     */
    override fun read(): Int = if (buffer.hasRemaining()) buffer.get().toInt() and 0xFF else -1

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (!buffer.hasRemaining()) return -1
        val count = minOf(len, buffer.remaining())
        buffer.get(b, off, count)
        return count
    }

    override fun skip(n: Long): Long {
        val count = minOf(n, buffer.remaining().toLong()).toInt()
        buffer.position(buffer.position() + count)
        return count.toLong()
    }

    override fun markSupported(): Boolean = true

    @Synchronized
    override fun mark(readLimit: Int) {
        markPos = buffer.position()
    }

    @Synchronized
    override fun reset() {
        // Reset before any mark throws; readLimit is ignored, so a mark stays valid however far
        // the stream reads.
        if (markPos == -1) throw java.io.IOException("Cannot reset to unset mark position")
        buffer.position(markPos)
    }
}
