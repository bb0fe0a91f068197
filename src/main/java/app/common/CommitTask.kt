/*
 * Commits an editor's delegate on a coroutine, one commit at a time under the cache's mutex, and
 * logs the elapsed milliseconds.
 */
package app.common

import kotlinx.coroutines.sync.withLock

internal class CommitTask(
        private val cachedPrefs: CachedPreferences,
        private val pendingEditor: CachedEditor
) {
    suspend fun run() = cachedPrefs.mutex.withLock {
        val start = System.currentTimeMillis()
        pendingEditor.delegate.commit()
        cachedPrefs.log("Writing to file took ${System.currentTimeMillis() - start} ms")
    }
}
