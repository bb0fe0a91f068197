package app.remoteconfig

import app.compliance.scanner.EnvironmentInfo
import app.compliance.scanner.EnvironmentInfo2
import app.config.RefreshReason
import app.config2.ScreenController
import kotlinx.coroutines.CoroutineDispatcher
import request.CommonQueryParamsProvider as CacheKey

/**
 * Each method mutates the map it is given and adds a key only when there is a value for it.
 */
class QueryParamsBuilder(
    private val compliance: ScreenController,
    val environmentInfo: EnvironmentInfo,
    val commonQueryParamsProvider: CacheKey,
    val dispatcher: CoroutineDispatcher
) {
    suspend fun addEncodedAdvertisingId(params: HashMap<String, String>) {
        val advertisingId = (environmentInfo as EnvironmentInfo2).advertisingIdInfoManager.encodeAdId(compliance)
        // Without an advertising ID, the "adId" key is left out rather than sent empty.
        if (advertisingId != null) {
            params["adId"] = advertisingId
        }
    }

    // Skips a missing reason and a forced refresh
    fun addRefreshReason(params: HashMap<String, String>, refreshReason: RefreshReason?) {
        if (refreshReason != null && refreshReason != RefreshReason.ForceRefresh) {
            params["gRT"] = refreshReason.value
        }
    }

    /** The config request's query parameters: the common ones, the last update time, the ad id and the reason. */
    suspend fun getAnalyticsQueryParams(timeoutMillis: Long, reason: RefreshReason?) =
        QueryParamsCollector(this, timeoutMillis, reason).collect()
}
