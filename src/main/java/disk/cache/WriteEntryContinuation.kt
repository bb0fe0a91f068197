/*
 * Writes a key's content to a temp file and renames it over the cache file under the hashed key's
 * mutex, keeping LRU and size counts in step, then launches stale-cache removal.
 */
package disk.cache

import app.json.io.SdkUtils
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class WriteEntryContinuation(
    private val cache: TrimmingFileCache,
    private val key: String,
    private val replace: Boolean,
    private val metadata: Map<String, String>?,
    private val content: String
) {
    operator suspend fun invoke() {
        val keyHash = cache.hash(key)
        val mutex = cache.mutex(keyHash)
        mutex.withLock {
            // The content goes to a temp file first and is then moved over the cache file.
            val tempFile = cache.tempFile(keyHash)
            SdkUtils.writeStream(
                FileOutputStream(tempFile)
            ) { output -> output.write(this.content.toByteArray()) }
            val file = cache.file(keyHash)
            cache.metadataMutex.withLock {
                // The old length is subtracted only if the name was tracked, so size isn't
                // decremented twice.
                if (cache.lruMap.remove(file.name)) {
                    cache.size -= file.length()
                }
            }
            // Metadata is saved before the rename, so it exists once the file appears.
            cache.saveMetadata(keyHash, replace, metadata)
            if (tempFile.renameTo(file)) {
                cache.metadataMutex.withLock {
                    cache.lruMap.add(file.name)
                    cache.size += file.length()
                }
            } else {
                // On a failed rename, the just-saved metadata is removed again and an IOException
                // is thrown.
                val store = cache.metadata
                withContext(store.dispatcher) {
                    store.removeEntry(keyHash)
                }
                throw IOException("Renaming temp file failed")
            }
        }
        // Launched outside the lock, so trimming runs without holding this key's mutex.
        cache.scope.launch {
            RemoveStaleContinuation(cache).invoke()
        }
    }
}
