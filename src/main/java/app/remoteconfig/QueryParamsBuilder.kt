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
    private val dispatcher: CoroutineDispatcher
) {
    suspend fun addEncodedAdvertisingId(params: HashMap<String, String>) {
        val advertisingId = (environmentInfo as EnvironmentInfo2).advertisingIdInfoManager.getAdvertisingId(compliance)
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
}
