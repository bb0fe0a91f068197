/*
 * Deletes a key's cache file under that key's mutex, then clears its LRU and size accounting and
 * its metadata entry.
 */
package disk.cache

import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class DeleteFileContinuation(
    private val cache: TrimmingFileCache,
    private val key: String
) {
    operator suspend fun invoke() {
        val mutex = cache.mutex(key)
        mutex.withLock {
            val file = cache.file(key)
            if (!file.exists()) {
                return
            }
            // Length is taken before deleting, since File.length() returns 0 once the file is
            // gone; a failed delete changes nothing.
            val fileSize = file.length()
            if (!file.delete()) {
                return
            }
            cache.metadataMutex.withLock {
                cache.lruMap.remove(key)
                cache.size -= fileSize
            }
            val store = cache.metadata
            withContext(store.dispatcher) {
                store.removeEntry(key)
            }
        }
    }
}
