/*
 * Suspend lambda that returns the config repository's category from ComponentHolder, cast to
 * ItemCache; DelayCoroutine wraps it with a timeout.
 */
package app.bootstrap

import app.remoteconfig.ItemCache
import app.services2.ComponentHolder
import kotlinx.coroutines.CoroutineScope

class ConfigFetchCoroutine : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return (ComponentHolder.getConfigRepository() as ItemCache).getCategory()
    }
}
