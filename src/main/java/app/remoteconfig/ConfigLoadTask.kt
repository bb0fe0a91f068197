/*
 * Refreshes the remote config and returns whether a usable config is in place. A cached response
 * that is still fresh, with no pending refresh reasons, ends the run early. Otherwise it picks a
 * reason, fetches on the fetcher's network dispatcher, parses the body, stores the result, caches
 * the body and updates metadata. Status objects are posted to repository.mutex along the way, and
 * a failing fetch, parse, cache or metadata step returns false.
 */
package app.remoteconfig

import app.analytics.TrackerManager
import app.config.ConfigRoot
import app.config.DefaultConfig
import app.config.NoneConfig
import app.config.OptionalConfig
import app.config.RefreshReason
import app.cache.jobs.ApiException2 as FetchException
import app.remoteconfig2.RemoteConfigEvent
import kotlinx.coroutines.withContext

class ConfigLoadTask(
    private val repository: RemoteConfigManager
) {
    suspend fun run(): Boolean {
        repository.ensureCacheRead()

        // Without a response in memory the freshness check is skipped, and a fetch always follows.
        if (repository.lastResponse != null) {
            val configCache = repository.configCache
            val currentTimeMillis = System.currentTimeMillis()
            val cacheMetadata = configCache.metadata
            // One hour after a crash, one day otherwise
            val maxAge = if (cacheMetadata.getPreferences().getBoolean("appCrashed", false)) 3600000L else 86400000L
            // Example: with no crash flag and lastUpdate 10 hours ago, 36,000,000 < 86,400,000, so
            // the run stops here unless a reason is pending.
            if (currentTimeMillis - cacheMetadata.getPreferences().getLong("lastUpdate", 0L) < maxAge &&
                cacheMetadata.getPendingRefreshReasons().isEmpty()
            ) {
                return true
            }
        }

        // The oldest pending reason wins; the crash flag yields Crash only when none is pending.
        var reason = repository.metadata.getPendingRefreshReasons().firstOrNull()
        if (reason == null && repository.metadata.getPreferences().getBoolean("appCrashed", false)) {
            reason = RefreshReason.Crash
        }

        // NoneConfig is posted before fetching. Fetch and parse failures then post
        // OptionalConfig().
        repository.mutex.postValue(NoneConfig)

        // Only FetchException is caught here; other exceptions reach the caller.
        val (baseUrl, responseBody) = try {
            val fetcher = repository.fetcher
            val fallbackConfig = repository.getConfig()
            val lastUpdate = repository.metadata.getPreferences().getLong("lastUpdate", 0L)
            withContext(fetcher.networkDispatcher) {
                fetcher.configFetchSuspend(lastUpdate, fallbackConfig, reason)
            }
        } catch (e: FetchException) {
            repository.mutex.postValue(OptionalConfig())
            return false
        }

        // Taken after the fetch, so lastUpdate records when the response came back.
        val now = System.currentTimeMillis()

        val parsedConfig: ConfigRoot
        try {
            // A null body makes !! throw, and that is handled as a parse failure.
            parsedConfig = repository.parseResponse(responseBody!!)
        } catch (e: Exception) {
            repository.mutex.postValue(OptionalConfig())
            val analytics = repository.analytics.get() as TrackerManager
            analytics.sendEvent(RemoteConfigEvent(baseUrl, e, repository.config?.timeStamp))
            analytics.sendEvent(RemoteConfigEvent(e, baseUrl, responseBody))
            return false
        }

        // A true result ends the run as a success without storing or caching the response or
        // updating metadata.
        if (repository.handleUidOverride(parsedConfig)) {
            return true
        }

        repository.lastResponse = responseBody
        repository.config = parsedConfig

        val analytics = repository.analytics.get() as TrackerManager
        analytics.sendEvent(
            RemoteConfigEvent(
                groupId = "remote-config",
                eventId = "request-ok",
                configId = repository.config?.timeStamp,
                success = true,
                sdkVersion = "31.6.5",
                baseUrl = baseUrl,
                important = true
            )
        )

        // Reached only after a successful parse, so a bad response never replaces the cached body.
        try {
            val configCache = repository.configCache
            configCache.metadata.getPreferences().edit().putBoolean("appCrashed", false).apply()
            configCache.cache.put("remoteConfig", responseBody, true)
        } catch (e: Exception) {
            return false
        }

        try {
            repository.metadata.getPreferences().edit().putLong("lastUpdate", now).apply()
            val versionCode = repository.environmentInfo.getVersionCode()
            repository.metadata.getPreferences().edit().putLong("versionCode", versionCode).apply()

            // Crash is never removed from the list here. For any other reason the first entry, the
            // one read above, is dropped under a lock on metadata.
            if (reason != null && reason != RefreshReason.Crash) {
                val metadata = repository.metadata
                synchronized(metadata) {
                    val reasons = metadata.getPendingRefreshReasons().toMutableList()
                    reasons.removeAt(0)
                    metadata.setPendingRefreshReasons(reasons)
                }
            }
        } catch (e: Exception) {
            return false
        }

        // DefaultConfig is posted only when parsing, caching and metadata updates all succeeded.
        repository.mutex.postValue(DefaultConfig)
        return true
    }
}
