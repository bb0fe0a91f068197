/*
 * Fetches the advertising id on the fetcher's dispatcher, caches it, and notifies listeners on the
 * main dispatcher; with no fetcher it just completes the pending result.
 */
package app.compliance.scanner

import adid.AdvertisingIdHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun AdvertisingIdManager.loadAdvertisingId(scope: CoroutineScope) {
    val fetcher = advertisingIdRetriever.get() as AdvertisingIdHolder?
    if (fetcher == null) {
        if (scope.isActive) {
            pendingResult?.complete(Unit)
        }
    } else {
        val info = withContext(fetcher.dispatcher) {
            fetcher.fetchAdvertisingIdInfo(context)
        }
        if (scope.isActive) {
            // The id is cached before the result completes, so callers awaiting the pending result
            // read the new id.
            cachedAdId = info
            pendingResult?.complete(Unit)
            withContext(mainDispatcher) {
                notifyListeners()
            }
        }
    }
    if (scope.isActive) {
        job = null
        pendingResult = null
    }
}
