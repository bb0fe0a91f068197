package app.ads9

import app.cache.jobs.ApiException2
import app.cache.jobs.FetchOptions
import app.cache.jobs.ResponseConverter
import app.cache.jobs.executeAndAwait

/**
 * Fetches game icons through the API; API failures are ignored.
 */
class GameIconRepository (
    private val api: javax.inject.Provider<IApi>,
    private val responseConverter: ResponseConverter,
) {
    /**
     * Returns normally when the fetch fails with ApiException2; any other exception type
     * propagates to the caller.
     */
    suspend fun fetchIcon(iconUrl: String) {
        try {
            api.get().getSuspendWithClientHeaders(iconUrl).run {
                // A request without a response runs with the cache off (the executor refuses a cached one).
                executeAndAwait(this, responseConverter, Unit::class.java) { it.options = FetchOptions(false, true, false, false) }
            }
        } catch (e: ApiException2) {
            // Failed fetches are ignored
        }
    }
}
