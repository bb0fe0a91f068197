package app.bootstrap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

// Runs the config fetch, giving up after two seconds
class DelayCoroutine(val fetch: ConfigFetchCoroutine) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Yields null instead of throwing when the fetch exceeds 2000 ms.
        return withTimeoutOrNull(2000L, fetch)
    }
}
