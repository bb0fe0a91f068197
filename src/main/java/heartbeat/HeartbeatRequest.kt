/*
 * Builds and sends one heartbeat call. It gathers the reporting id from remote config, an
 * advertising id encoded against the screen controller, and signature query params for
 * HeartbeatType. It then executes the call through HttpClient and discards the result.
 */
package heartbeat

import app.cache.jobs.ApiException
import app.init.FunctionRouter
import app.cache.jobs.HttpClient
import app.cache.jobs.executeAndAwait
import app.compliance.scanner.EnvironmentInfo
import app.remoteconfig.AppConfig
import app.config2.ScreenController
import app.context.HeartbeatType
import request.CommonQueryParamsProvider
import javax.inject.Provider
import player.ui.toStringValueMap

internal class HeartbeatRequest(
    private val api: Provider<HeartbeatApi>,
    private val config: AppConfig,
    private val compliance: ScreenController,
    private val commonQueryParamsProvider: CommonQueryParamsProvider,
    private val environmentInfo: EnvironmentInfo,
    private val httpClient: HttpClient,
) {

    suspend fun sendHeartbeat() {
        // This is null when getSubtitle returns null, and the null is passed on to the API call.
        val reportingId = config.getSubtitle()?.reportingId
        val advertisingId =
            environmentInfo.advertisingIdInfoManager.encodeAdId(compliance)
        val preparedParams =
            commonQueryParamsProvider.generateSignatureParams(HeartbeatType)
        val params = preparedParams.toStringValueMap()
        // ApiException is swallowed, so HeartbeatManager still stores the session id after a
        // failed call; other exceptions reach the calling coroutine.
        try {
            val call = api.get().sendHeartbeat(reportingId, advertisingId, params)
            call.executeAndAwait<Unit>(
                httpClient,
                parser = FunctionRouter(2)
            )
        } catch (e: ApiException) {
            // Ignore
        }
    }
}
