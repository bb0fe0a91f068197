/*
 * Reads the cached remote config at startup, first wiping cached and stored state when the app's
 * version code differs from the stored one.
 */
package app.remoteconfig

import app.compliance.scanner.EnvironmentInfo
import app.discovery.AppBaseUrlStore
import app.functional.Provider
import disk.cache.FileCache
import com.ixtenix.felis.errorreporting.FelisErrorReporting

class AppInitializer(
    internal val cache: FileCache,
    internal val metadata: AppMetadata,
    private val environmentInfo: Provider<EnvironmentInfo>,
    private val serviceDiscovery: Provider<AppBaseUrlStore>,
) {
    suspend fun resetOnVersionChange(): Boolean {
        // A missing stored value reads as 0, so a first run with any nonzero version code counts
        // as a change.
        val versionChanged = environmentInfo.get().getVersionCode() != metadata.getPreferences().getLong("versionCode", 0L)
        if (!versionChanged) return false
        cache.clear()
        metadata.getPreferences().edit().clear().apply()
        val editor = serviceDiscovery.get().preferences.get().edit()
        editor.remove("ServiceDiscovery.appBaseUrl")
        editor.apply()
        return true
    }

    suspend fun fetchBaseUrl(): String? {
        if (FelisErrorReporting.isLastRunCrashed()) metadata.getPreferences().edit().putBoolean("appCrashed", true).apply()
        return runCatching {
            // This returns from fetchBaseUrl itself: after a reset, or with no cached record, the
            // result is null, and any exception also becomes null.
            if (resetOnVersionChange()) return null
            val record = cache.get("remoteConfig") ?: return null
            record.read()
        }.getOrNull()
    }
}
