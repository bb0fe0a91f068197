/*
 * Looks up a key's cache file under the hashed key's mutex and, if it exists, wraps its
 * modification time and stored metadata in a FileRecord.
 */
package disk.cache

import kotlinx.coroutines.sync.withLock

internal class ReadRecordContinuation(
    private val cache: TrimmingFileCache,
    private val key: String
) {
    operator suspend fun invoke(): FileRecord? {
        val keyHash = cache.hash(key)
        val mutex = cache.mutex(keyHash)
        mutex.withLock {
            val file = cache.file(keyHash)
            if (!file.exists()) {
                return null
            }
            val lastModified = file.lastModified()
            val metadata = cache.metadata.get(keyHash)
            // The record keeps the unhashed key.
            return FileRecord(cache, key, lastModified, metadata)
        }
    }
}
