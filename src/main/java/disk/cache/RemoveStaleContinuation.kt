/*
 * Runs stale-cache removal, discarding any exception it throws.
 */
package disk.cache

internal class RemoveStaleContinuation(
    private val cache: TrimmingFileCache
) {
    operator suspend fun invoke() {
        runCatching {
            cache.removeStaleCache()
        }
    }
}
