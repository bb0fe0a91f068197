package ads3

import app.remoteconfig.ItemCache
import app.services2.ComponentHolder

/**
 * Same ItemCache cast as the fetch variant, but it reads through rating instead.
 */
internal suspend fun awaitAdJsonCoroutine(): AdJson? = (ComponentHolder.config as ItemCache).rating()
