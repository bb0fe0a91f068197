/*
 * Resolves candidate base URLs from the discovery store, then lets DiscoveryRequest try them. For
 * each chosen URL it downloads the config through configDownloadSuspend, and DownloadErrorReporter
 * reports failed attempts. The selected URL is reported back through onAppBaseUrlSelected.
 */
package app.remoteconfig

import app.config.ConfigRoot
import app.config.RefreshReason
import app.remoteconfig.RemoteConfigDependencies
import app.discovery.DiscoveryRequest

suspend fun RemoteConfigDependencies.configFetchSuspend(
    timeoutMillis: Long,
    resolvedHost: ConfigRoot?,
    appData: RefreshReason?
): Pair<String, String> {
    val appBaseUrlStore = serviceDiscovery.get()
    val urls = appBaseUrlStore.resolveBaseUrls(resolvedHost?.serviceUrls)
    return DiscoveryRequest(
        applicationState = appBaseUrlStore.applicationState,
        urls = urls,
        appBaseUrlSelectedCallback = appBaseUrlStore::onAppBaseUrlSelected
    ).discoverService(
        connectivityObserver,
        DownloadErrorReporter(this, resolvedHost)
    ) { url ->
        configDownloadSuspend(timeoutMillis, resolvedHost, appData, this, url)
    }
}
