package app.buffers

import java.io.ByteArrayOutputStream

/**
 * A byte output stream whose buffer comes from [pool] and goes back to it on close; it grows by
 * taking a larger pooled buffer. [size] is the expected length (256 bytes at least).
 */
class ByteArrayPoolStream(private val pool: BytePool, size: Int) : ByteArrayOutputStream() {

    init {
        buf = pool.getBuffer(maxOf(size, 256))
    }

    private fun ensureCapacity(extra: Int) {
        if (count + extra <= buf.size) return
        val larger = pool.getBuffer((count + extra) * 2)
        System.arraycopy(buf, 0, larger, 0, count)
        pool.returnBuffer(buf)
        buf = larger
    }

    @Synchronized
    override fun write(buffer: ByteArray, offset: Int, len: Int) {
        ensureCapacity(len)
        super.write(buffer, offset, len)
    }

    @Synchronized
    override fun write(oneByte: Int) {
        ensureCapacity(1)
        super.write(oneByte)
    }

    override fun close() {
        pool.returnBuffer(buf)
        buf = ByteArray(0)
        super.close()
    }
}
