/*
 * Groups the REST API provider, common query-params provider and dispatcher; HttpStreamFetcher
 * obtains the first two through get() at call time.
 */
package request

import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

internal class RestRequestGateway @Inject constructor(
    val restApi: Provider<CacheResult>,
    val commonQueryParamsProvider: Provider<CommonQueryParamsProvider>,
    val dispatcher: CoroutineDispatcher
) : RequestGateway
