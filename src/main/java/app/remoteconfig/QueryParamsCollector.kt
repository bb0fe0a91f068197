/*
 * Builds the ordered query parameters for a config request: the common parameters, then
 * lastUpdateTime under lU, then the ad id and refresh reason that QueryParamsBuilder adds when
 * present.
 */
package app.remoteconfig

import app.config.RefreshReason
import app.context.QueryParamsType

class QueryParamsCollector(
    private val builder: app.remoteconfig.QueryParamsBuilder,
    private val lastUpdateTime: Long,
    private val refreshReason: RefreshReason?
) {
    suspend fun collect(): LinkedHashMap<String, String> {
        val result = LinkedHashMap<String, String>()

        val commonParams = builder.commonQueryParamsProvider.buildParams(QueryParamsType.RemoteConfig)
        for ((key, value) in commonParams) {
            // A later key equal to a common one overwrites its value but keeps its place.
            result[key] = value.toString()
        }

        result["lU"] = lastUpdateTime.toString()

        // Add advertising ID if available
        builder.addEncodedAdvertisingId(result)

        builder.addRefreshReason(result, refreshReason)

        return result
    }
}
