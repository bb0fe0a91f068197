package cache

import java.io.Closeable
import okio.BufferedSource

/** A cached entry opened for reading; closing it releases the entry. */
interface CacheSource : Closeable

/** A cache entry read from its byte source. */
class CacheSourceImpl(@JvmField val source: BufferedSource) : CacheSource {
    override fun close() = source.close()
}
