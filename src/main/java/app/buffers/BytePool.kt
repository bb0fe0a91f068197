package app.buffers

/**
 * Keeps byte buffers for reuse, so that reading many responses doesn't allocate a new buffer for
 * each one. The buffers kept add up to at most [sizeLimit] bytes; past that, the least recently
 * returned ones are dropped.
 */
class BytePool(private val sizeLimit: Int) {
    private val byLastUse = ArrayList<ByteArray>()
    private val bySize = ArrayList<ByteArray>()
    private var currentSize = 0

    /** A kept buffer at least [length] bytes long (the smallest one that fits), else a new one. */
    @Synchronized
    fun getBuffer(length: Int): ByteArray {
        val index = bySize.indexOfFirst { it.size >= length }
        if (index < 0) return ByteArray(length)
        val buffer = bySize.removeAt(index)
        byLastUse.remove(buffer)
        currentSize -= buffer.size
        return buffer
    }

    /** Gives [buffer] back for reuse; null and buffers larger than the limit are not kept. */
    @Synchronized
    fun returnBuffer(buffer: ByteArray?) {
        if (buffer == null || buffer.size > sizeLimit) return
        byLastUse.add(buffer)
        val index = bySize.indexOfFirst { it.size > buffer.size }
        bySize.add(if (index < 0) bySize.size else index, buffer)
        currentSize += buffer.size
        while (currentSize > sizeLimit) {
            val oldest = byLastUse.removeAt(0)
            bySize.remove(oldest)
            currentSize -= oldest.size
        }
    }
}
