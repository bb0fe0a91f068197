/*
 * Called as a function with an attempt number, a host string and the exception for each failed
 * config download, and reports the failure as two analytics events. Nothing is sent while the
 * connectivity observer reports no connection. The first event carries the host and error
 * description along with the config timestamp. The second adds the HTTP error body and headers
 * when the failure is, or directly wraps, a CallException.
 */
package app.remoteconfig

import app.cache.jobs.ApiException2
import app.config.ConfigRoot
import app.network.call.CallException
import app.network2.ErrorUtils
import app.remoteconfig2.RemoteConfigParseException
import app.functional.ThreeArgFunction

internal class DownloadErrorReporter(
    private val remoteConfigDependencies: RemoteConfigDependencies,
    private val configRoot: ConfigRoot?,
) : (Int, String, Exception) -> Unit {

    override fun invoke(attempt: Int, hostnameProvider: String, e: Exception) {
        val dependencies = remoteConfigDependencies
        val hasConnection = dependencies.connectivityObserver.getConnectivityState().connected
        if (!hasConnection) return

        val analytics = dependencies.analytics.get()
        analytics.sendEvent(
            RemoteConfigParseException(
                category = "remote-config",
                action = "request-download-error",
                originTs = configRoot?.timeStamp,
                startRequest = true,
                sdkVersion = "31.6.5",
                errorDetail = "$hostnameProvider:${ErrorUtils.describeError(e)}",
                connectionStatus = true
            )
        )

        // Same "host:description" text as in the first event, for example "api.host:timeout".
        val errorDetail = "$hostnameProvider:${ErrorUtils.describeError(e)}"

        // Unwrap to reach the HTTP call error, if any
        var callError: Throwable? = e
        // Only one level of ApiException2 is unwrapped. If its cause is not a CallException,
        // responseDetails stays null.
        if (callError is ApiException2) {
            callError = callError.cause
        }
        var responseDetails: String? = null
        if (callError is CallException) {
            val response = callError.response
            if (response != null) {
                val headers = response.rawResponse.headers.toString()
                // A null error body still yields a value, formatted as "null (headers)".
                responseDetails = response.errorBody?.string()
                responseDetails = "$responseDetails ($headers)"
            }
        }

        analytics.sendEvent(
            RemoteConfigParseException(
                category = "remote-config-error",
                action = "request-download-error-details",
                errorDescription = responseDetails,
                sdkVersion = "31.6.5",
                errorDetail = errorDetail,
                connectionStatus = true
            )
        )
    }
}
