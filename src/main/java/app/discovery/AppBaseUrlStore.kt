/*
 * Keeps the chosen service base URL in shared preferences and supplies fallback URL lists that
 * depend on the build flavor. The candidate list from resolveBaseUrls is tried elsewhere, and the
 * winning URL comes back through onAppBaseUrlSelected.
 */
package app.discovery

import android.content.Context
import android.content.SharedPreferences
import app.config.ServiceUrls
import app.factory.ApplicationState
import app.lifecycle2.UtilsHolder
import javax.inject.Provider

class AppBaseUrlStore(
    private val context: Context,
    val applicationState: ApplicationState,
    private val prefs: Provider<SharedPreferences>,
) {
    /** The preferences that keep the selected base URL. */
    val preferences get() = prefs

    fun onAppBaseUrlSelected(url: String) {
        val editor = prefs.get().edit()
        editor.putString("ServiceDiscovery.appBaseUrl", url)
        editor.apply()
    }

    fun getAppBaseUrl(): String {
        // A stored selection always takes precedence over the flavor defaults.
        val stored = prefs.get().getString("ServiceDiscovery.appBaseUrl", null)
        if (stored != null) {
            return stored
        }
        return if (UtilsHolder.flavorUtils.isChinaGeneral(context)) {
            CacheAwareFetch.chinaBaseUrls[0]
        } else {
            CacheAwareFetch.defaultBaseUrls[0]
        }
    }

    fun resolveBaseUrls(serviceUrls: ServiceUrls?): List<String> {
        val hostProviders = serviceUrls?.appHostnameProviderList
        val defaults = if (UtilsHolder.flavorUtils.isChinaGeneral(context)) {
            CacheAwareFetch.chinaBaseUrls
        } else {
            CacheAwareFetch.defaultBaseUrls
        }
        // Provider hosts come first and duplicates are dropped. For example, providers [a, b] and
        // defaults [b, c] give [a, b, c], and null providers give the defaults alone.
        return (hostProviders ?: emptyList())
            .plus(defaults)
            .distinct()
    }
}
