package ads3

import app.remoteconfig.ItemCache
import app.services2.ComponentHolder
import kotlinx.coroutines.CoroutineScope

/**
 * Throws ClassCastException when the config component is not an ItemCache.
 */
internal suspend fun fetchAdJsonCoroutine(): AdJson? = (ComponentHolder.config as ItemCache).fetchDirect()

/** The fetch as the coroutine body that the start-up tasks run (through a DelayedFetchCoroutine). */
class FetchAdJsonCoroutine : suspend (CoroutineScope) -> AdJson? {
    override suspend fun invoke(scope: CoroutineScope) = fetchAdJsonCoroutine()
}
