/*
 * Holds a cached value, its creation time and optional metadata.
 */
package disk.cache

internal data class CacheEntry(
    val value: Any?,
    val createdTime: Long,
    val metadata: Map<*, *>? = null
) {
    override fun toString(): String = "Entry(data=$value, createdTime=$createdTime, metadata=$metadata)"
}
