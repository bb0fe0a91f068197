/*
 * Keeps per-key string maps in memory and writes them to one binary file in dir. The continuation
 * classes touch data while holding mutex, and the saving and removing ones call save inside that
 * lock. save fills a temp file and renames it over StorageCacheMetadata only after the stream
 * closes.
 */
package disk.cache

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import javax.inject.Provider
import java.io.BufferedOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

internal class MetadataStore(
    internal val dispatcher: CoroutineDispatcher,
    internal val dir: Provider<File>,
) {
    internal val mutex = Mutex()

    internal val data by lazy {
        ConcurrentHashMap<String, Map<String, String>>()
    }

    internal fun save() {
        val tempSaveFile = File(dir.get(), "StorageCacheMetadata.temp")
        val outputStream = DataOutputStream(
            BufferedOutputStream(
                FileOutputStream(tempSaveFile)
            )
        )

        outputStream.use { stream ->
            stream.run {
                // Layout is version short, record count, then per record its key, field count and
                // field pairs; a record "a" holding {"keep":"true"} gives short 1, int 1, "a", int
                // 1, "keep", "true".
                writeShort(version)

                writeInt(data.size)

                data.asSequence().forEach { entry ->
                    writeUTF(entry.key)
                    val size = entry.value.size
                    writeInt(size)
                    entry.value.asSequence().forEach {
                        writeUTF(it.key)
                        writeUTF(it.value)
                    }
                }
            }
        }

        // A false result from renameTo becomes an IOException and leaves the temp file behind.
        tempSaveFile.renameTo(File(dir.get(), "StorageCacheMetadata")) || throw IOException("Renaming temp file failed")
    }

    /** The record of [key], or null; the continuations' name for [GetEntryContinuation]. */
    internal suspend fun get(key: String) = GetEntryContinuation(this, key)()

    /** Drops the record of [key] and rewrites the file, as [RemoveEntryContinuation] does. */
    internal suspend fun removeEntry(key: String) = RemoveEntryContinuation(this, key)()

    companion object {
        const val version = 1
    }
}
