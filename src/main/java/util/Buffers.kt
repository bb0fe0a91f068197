package util

import java.util.concurrent.atomic.AtomicReference

/** The scratch buffer that the byte-buffer image readers share, reused between reads. */
object Buffers {
    @JvmField
    val bufferRef: AtomicReference<ByteArray> = AtomicReference()
}
