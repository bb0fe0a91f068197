/*
 * Snapshot of a cached file: key, modification time and stored metadata.
 */
package disk.cache

internal class FileRecord(
    internal val cache: TrimmingFileCache,
    val key: String,
    val lastModified: Long,
    val metadata: Map<*, *>?
)
