package ads3

import app.remoteconfig.ItemCache
import app.services2.ComponentHolder

/**
 * Throws ClassCastException when the config component is not an ItemCache.
 */
internal suspend fun fetchAdJsonCoroutine(): AdJson? = (ComponentHolder.config as ItemCache).fetchDirect()
