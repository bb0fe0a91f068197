/*
 * Bundles the networking services (base-URL store, query-parameter providers, connectivity
 * observer and REST API) so they can be handed around as one object.
 */
package app.services2

import app.connectivity2.ConnectivityObserver
import app.context.RequestSigner
import app.discovery.AppBaseUrlStore
import request.CommonQueryParamsProvider as CacheKey
import request.ComplianceEnvironment
import request.RestRequestApi

class NetworkConfig(
    signatureProvider: RequestSigner,
    val serviceDiscovery: AppBaseUrlStore,
    val commonQueryParamsProvider: CacheKey,
    val webQueryParamsProvider: ComplianceEnvironment,
    @JvmField val connectivityObserver: ConnectivityObserver,
    @JvmField val externalNetworkingService: RestRequestApi,
) {
    /** The connectivity observer under the name the main scene's state reads. */
    val monitor: ConnectivityObserver get() = connectivityObserver
}
