package disk.cache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import javax.inject.Provider
import util.hashKey
import java.io.File

/**
 * Keeps files in the directory from `dir` and trims them once `size` reaches `maxSize`. The
 * default is 20 * 1024 * 1024 = 20,971,520 bytes.
 */
internal class TrimmingFileCache(internal val dir: Provider<File>,
                                 private val storageMetadata: MetadataStore,
                                 internal val scope: CoroutineScope,
                                 private val maxSize: Long = 20L * 1024 * 1024 /* 20 MB */) : RequestExecution {
    internal fun file(name: String): File = File(dir.get(), name)
    internal fun tempFile(name: String): File = File(dir.get(), "$name.temp")
    internal fun hash(key: String): String = hashKey(key)
    var size = 0L
    private val mutexes = HashMap<String, Mutex>()
    internal val metadataMutex = Mutex()

    // Keys in least recently used order.
    internal val lruMap by lazy {
        // Starts with the keys already in the metadata, in the order the map yields them.
        LinkedHashSet<String>(storageMetadata.data.keys)
    }

    /**
     * Locking on the instance means two callers asking for the same key get the same Mutex.
     * Mutexes are never removed from the map.
     */
    private fun mutexFor(key: String) = synchronized(this) {
        mutexes.getOrPut(key) { Mutex() }
    }

    /** The continuations' names for [mutexFor] and the metadata store. */
    internal fun mutex(key: String) = mutexFor(key)
    internal val metadata get() = storageMetadata

    /**
     * Purge a file off disk.
     */
    internal suspend fun removeFile(key: String) {
        withContext(scope.coroutineContext) {
            val file = file(key)
            metadataMutex.withLock {
                size -= file.length()
                file.delete()
                lruMap.remove(key)
            }
            withContext(storageMetadata.dispatcher) {
                RemoveEntryContinuation(storageMetadata, key)()
            }
        }
    }

    /**
     * Deletes least recently used files that are not marked to be kept
     * until the cache fits into `maxSize`.
     */
    internal suspend fun removeStaleCache() {
        val toBeRemoved = metadataMutex.withLock {
            if (size < maxSize) {
                return
            }

            val toBeRemoved = ArrayList<String>()
            var sizeLeft = size
            val entries = lruMap.iterator()

            // Stops when enough bytes are freed or the keys run out. Because entries marked "keep"
            // are skipped, the cache can stay above `maxSize`. Example: size 25 MB with a 20 MB
            // limit; freeing a 3 MB and then a 4 MB file leaves 18 MB, so the loop stops.
            while (sizeLeft > maxSize && entries.hasNext()) {
                // Entry belongs to the LRU...
                val entry = entries.next()
                // Dig up the metadata...
                val metadata = withContext(storageMetadata.dispatcher) {
                    GetEntryContinuation(storageMetadata, entry)()
                }
                if (metadata?.containsKey("keep") == true) continue

                // File can be deleted - add to list
                toBeRemoved.add(entry)
                sizeLeft -= file(entry).length()
            }
            toBeRemoved
        }

        // The files are deleted after the metadataMutex has been released.
        toBeRemoved.forEach { removeFile(it) }
    }

    /**
     * Store `map` as the metadata record of `key`. When `needed` is set,
     * an entry is added that keeps the file from getting deleted.
     */
    internal suspend fun saveMetadata(key: String, needed: Boolean, map: Map<String, String>?) {
        // The caller's map is copied, never changed. A "keep" value already in `map` is
        // overwritten with "true".
        val metadata = if (needed) {
            HashMap<String, String>().apply {
                map?.let { this.putAll(it) }
                put("keep", "true")
            }
        } else {
            // A null map makes SaveEntryContinuation delete the key's record.
            map
        }

        withContext(this.storageMetadata.dispatcher) {
            SaveEntryContinuation(storageMetadata, metadata, key)()
        }
    }

    companion object {
        /** Runs [removeStaleCache] for [RemoveStaleCacheContinuation], which resumes it from Java. */
        @JvmStatic
        suspend fun `_access$removeStaleCache`(cache: TrimmingFileCache) = cache.removeStaleCache()
    }
}
