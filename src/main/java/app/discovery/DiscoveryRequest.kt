/*
 * Walks a list of base URLs during service discovery, allowing two fetch attempts per URL.
 * discoverService builds a retry policy and a fetch source that share this object. Each fetch
 * calls next, which moves urlIndex on, and the last index reached picks the URL that is reported
 * and returned.
 */
package app.discovery

import app.cache.jobs.ErrorListener
import app.cache.jobs.RetryPolicy
import app.cache.jobs.RetryingFetcher
import app.cache.jobs.TaskResult
import app.connectivity2.ConnectivityObserver
import app.factory.ApplicationState
import app.remoteconfig.ConfigDownloadSuspend
import app.remoteconfig.DownloadErrorReporter

class DiscoveryRequest(
    private val applicationState: ApplicationState,
    urls: List<String>,
    appBaseUrlSelectedCallback: (String) -> Unit,
) {
    val baseUrls: List<String> = urls
    private val urlSelectedCallback: (String) -> Unit = appBaseUrlSelectedCallback
    /**
     * Starts at -1 because next increments before reading. Indexes 0 and 1 give the first URL, and
     * 2 gives the second.
     */
    var urlIndex: Int = -1

    // Each base URL gets two attempts, so the list index is half the attempt index.
    fun current(): String = baseUrls[urlIndex / 2]

    fun next(): String = baseUrls[++urlIndex / 2]

    internal suspend fun discoverService(
        connectivity: ConnectivityObserver,
        errorReporter: DownloadErrorReporter,
        request: ConfigDownloadSuspend,
    ): Pair<String, String> {
        // The reset makes every discovery run start again at the first URL.
        urlIndex = -1

        val retryPolicy = RetryPolicy(
            true,
            baseUrls.size * 2,
            false,
            // Each failed attempt is reported with the base URL it tried.
            ErrorListener { attempt, error -> errorReporter(attempt, current(), error) },
        )

        val httpLoader = HplTaskRunner(this, request)
        val result = RetryingFetcher.fetchWithRetry(httpLoader, applicationState, connectivity, retryPolicy, true)

        // urlIndex still points at the last attempt made, so its URL is the one handed to the
        // callback and returned.
        urlSelectedCallback(baseUrls[urlIndex / 2])
        return Pair(baseUrls[urlIndex / 2], requireNotNull((result as TaskResult).data))
    }
}
