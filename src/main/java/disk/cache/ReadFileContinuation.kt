/*
 * Reads a record's cached file as text under the hashed key's mutex, which writes also take.
 */
package disk.cache

import app.json.io.SdkUtils
import java.io.FileInputStream
import kotlinx.coroutines.sync.withLock

internal class ReadFileContinuation(
    private val cache: TrimmingFileCache,
    private val record: FileRecord
) {
    operator suspend fun invoke(): String? {
        val key = record.key
        val keyHash = cache.hash(key)
        val mutex = cache.mutex(keyHash)
        mutex.withLock {
            val file = cache.file(keyHash)
            // A missing file yields null rather than an exception.
            if (!file.exists()) {
                return null
            }
            return SdkUtils.readStream(FileInputStream(file)) { input -> input.bufferedReader().readText() }
        }
    }
}
