package ads3

import app.config.ServiceUrls
import app.remoteconfig.ItemCache
import app.services2.ComponentHolder

/**
 * Same ItemCache cast as the fetch variant, but it reads through rating instead: the service
 * URLs section, not the raw JSON.
 */
internal suspend fun awaitAdJsonCoroutine(): ServiceUrls? = (ComponentHolder.config as ItemCache).rating()
