/*
 * Restores the config from the cached response. A stored response is parsed into repository.config
 * and kept as lastResponse, while a parse failure clears both and reports the error to analytics.
 * cacheHandle is reset whether or not a response was found.
 */
package app.remoteconfig

import app.analytics.TrackerManager
import app.remoteconfig2.RemoteConfigEvent

class ConfigFetchTask(
    private val repository: RemoteConfigManager
) {
    suspend fun run() {
        val storedResponse = repository.configCache.fetchBaseUrl()
        if (storedResponse != null) {
            try {
                // config is set first, so a throw during parsing leaves lastResponse unset.
                repository.config = repository.parseResponse(storedResponse)
                repository.lastResponse = storedResponse
            } catch (e: Exception) {
                repository.config = null
                repository.lastResponse = null
                val analytics = repository.analytics.get() as TrackerManager
                analytics.sendEvent(RemoteConfigEvent(repository.serviceDiscovery.get().getAppBaseUrl(), e, null))
                analytics.sendEvent(RemoteConfigEvent(e, repository.serviceDiscovery.get().getAppBaseUrl(), storedResponse))
            }
        }
        repository.cacheHandle = null
    }
}
