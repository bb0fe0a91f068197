/*
 * Groups what the remote config download needs. Five members are Providers, resolved with get() at
 * each use in the download code, while the connectivity observer, environment info and network
 * dispatcher are held directly.
 */
package app.remoteconfig

import app.analytics.TrackerManager
import app.config.Provider
import app.connectivity2.ConnectivityObserver
import app.discovery.AppBaseUrlStore
import app.compliance.scanner.EnvironmentInfo
import kotlinx.coroutines.CoroutineDispatcher

class RemoteConfigDependencies(
    val api: Provider<RemoteConfigApi>,
    val serviceDiscovery: Provider<AppBaseUrlStore>,
    val connectivityObserver: ConnectivityObserver,
    val configQueryParams: Provider<AnalyticsQueryParamsFactory>,
    val postBody: Provider<UserDataProvider>,
    val analytics: Provider<TrackerManager>,
    val environmentInfo: EnvironmentInfo,
    val networkDispatcher: CoroutineDispatcher
)
