/*
 * Downloads the remote config text from one base URL. It builds the analytics query parameters,
 * then the POST body, logs a request-start event, calls the config API and returns the response
 * body as a string. A non-successful response and a missing body both throw CallException carrying
 * the response.
 */
package app.remoteconfig

import app.config.ConfigRoot
import app.config.RefreshReason
import app.network.call.CallException
import app.remoteconfig.RemoteConfigDependencies
import app.remoteconfig2.RemoteConfigParseException
import kotlinx.coroutines.withContext

suspend fun RemoteConfigDependencies.configDownloadSuspend(
    timeoutMillis: Long,
    resolvedHost: ConfigRoot?,
    appData: RefreshReason?,
    dependencies: RemoteConfigDependencies,
    baseUrl: String
): String {
    val queryParamsFactory = dependencies.configQueryParams.get()
    // Each builder runs on its own provider's dispatcher. The two steps run one after the other,
    // not concurrently.
    val analyticsQueryParams = withContext(queryParamsFactory.dispatcher) {
        queryParamsFactory.getAnalyticsQueryParams(
            timeoutMillis = timeoutMillis,
            reason = appData
        )
    }
    val userDataProvider = dependencies.postBody.get()
    val postBody = withContext(userDataProvider.dispatcher) {
        userDataProvider.buildPostBody()
    }
    val reasonName = appData?.toString() ?: "none"

    val analytics = dependencies.analytics.get()
    analytics.sendEvent(
        RemoteConfigParseException(
            category = "remote-config",
            action = "request-start",
            originTs = resolvedHost?.timeStamp,
            sdkVersion = "31.6.5",
            serviceUrl = baseUrl
        )
    )

    // The fetch itself runs in the caller's coroutine context, not on either builder dispatcher.
    val response = dependencies.api.get().fetchConfig(baseUrl, analyticsQueryParams, postBody)

    if (!response.rawResponse.isSuccessful) {
        throw CallException(response)
    }

    return response.body?.string() ?: throw CallException(response)
}
