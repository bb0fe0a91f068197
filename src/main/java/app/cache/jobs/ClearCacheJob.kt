/*
 * Runs one retried network fetch for a source while holding the repository's mutex for that
 * source's described key, so it never overlaps another job holding the same lock.
 */
package app.cache.jobs

import kotlinx.coroutines.sync.withLock

internal class ClearCacheJob(
    private val key: FetchSource,
    private val sourceRepository: CachedRequestExecutor,
    private val request: FetchConfig,
) {

    suspend fun run() {
        // This local string shadows the property, so `this.key` below still means the FetchSource.
        val key = key.describe(
            sourceRepository.commonQueryParamsProvider
        )

        sourceRepository.mutex(key).withLock {
            val appState = sourceRepository.applicationState
            val connectivity = sourceRepository.connectivityObserver

            // The fetch result is discarded. Only its side effects and any thrown failure reach
            // the caller.
            RetryingFetcher.fetchWithRetry(
                source = this.key,
                applicationState = appState,
                connectivityObserver = connectivity,
                retryPolicy = request.retry,
                cacheOnly = false
            )
        }
    }
}
