/*
 * Filters ad events against a tracked-event list, queues them without blocking, and posts each one
 * as a flat parameter map to a configured analytics endpoint. sendEvent only enqueues. A coroutine
 * launched at construction drains the queue through sendToBe and tryEndpoints. activeEndpoint
 * remembers the last endpoint that accepted a post. The session config must also be a
 * ConfigProvider, and the environment info a DeviceEnvironmentInfo, or the casts throw.
 */
package app.adconfig

import adcore.AdEvent
import android.util.Base64
import app.connectivity2.ConnectivityObserver
import environment.DeviceEnvironmentInfo
import app.compliance.scanner.EnvironmentInfo
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class RealtimeEventService(
    val networkingService: SessionDependency,
    private val persistenceService: SessionConfig,
    private val connectivityObserver: ConnectivityObserver,
    private val environmentInfo: EnvironmentInfo,
    private val scope: CoroutineScope,
) {
    /**
     * With unlimited capacity, trySend does not fail for lack of room while the channel is open,
     * so callers never wait on the network.
     */
    val eventChannel = Channel<Pair<AdEvent, Map<String, String?>?>>(Channel.UNLIMITED)
    private var activeEndpoint = ""

    /**
     * HTTP 500 and 504 are the status codes handed to the retry helper.
     */
    private val retryStatusCodes by lazy {
        setOf(HttpURLConnection.HTTP_INTERNAL_ERROR, HttpURLConnection.HTTP_GATEWAY_TIMEOUT)
    }
    companion object {
        // The events sent before a valid ad config names the tracked ones.
        const val ARG_CLICK_EVENT = "ad-clicked"
        const val ARG_CUSTOM_CLICK_EVENT = "ad-custom-clicked"
        const val NATIVE_INITIALIZED_EVENT = "native-initialized"
    }

    private val allowedEventNames by lazy {
        setOf(ARG_CLICK_EVENT, ARG_CUSTOM_CLICK_EVENT, NATIVE_INITIALIZED_EVENT)
    }

    init {
        scope.launch {
            // There is a single consumer loop, so posts go out in queue order and a slow endpoint
            // delays every later event.
            for ((event, data) in eventChannel) {
                sendToBe(event, data)
            }
        }
    }

    suspend fun sendToBe(event: AdEvent, data: Map<String, String?>?) {
        val info = environmentInfo as DeviceEnvironmentInfo
        // Optional fields below are added only when non-null, and data keys come last, so they can
        // replace a base key of the same name.
        val params = mutableMapOf<String, String?>(
            "aId" to info.appId(),
            "aV" to info.appVersion(),
            "p" to info.platform(),
            "nALV" to "7.3.5",
            "eId" to event.eventId,
            "aU" to event.p1,
        )
        event.provider?.let { params["aP"] = it }
        event.sessionId?.let { params["sI"] = it.toString() }
        event.param5?.let { params["p5"] = it }
        // Extra event values are sent Base64-encoded
        data?.forEach { (key, value) ->
            if (value != null) {
                val bytes = value.toByteArray(Charsets.UTF_8)
                // DEFAULT flags keep line wrapping, so each encoded value ends in a newline: "hi"
                // becomes "aGk=\n".
                params[key] = String(Base64.encode(bytes, Base64.DEFAULT), Charsets.UTF_8)
            }
        }
        info.userIdProvider.getUserId()?.let { params["uid"] = it }
        (persistenceService as ConfigProvider).getRealtimeId()?.let { params["rI"] = it }
        tryEndpoints(params)
    }

    fun sendEvent(event: AdEvent, data: Map<String, String?>? = null) {
        val configProvider = persistenceService as ConfigProvider
        val eventName = event.eventId
        // Without a valid config, only the three companion event names pass. With one, only IDs in
        // eventTrackingEids pass, and a missing list rejects every event.
        val tracked = if (configProvider.getValidConfig() == null) {
            eventName in allowedEventNames
        } else {
            configProvider.getValidConfig()?.navidadConfig?.eventTrackingEids?.contains(eventName) ?: false
        }
        if (!tracked) {
            return
        }
        eventChannel.trySend(Pair(event, data))
    }

    suspend fun tryEndpoints(data: Map<String, String?>) {
        val endpoints = (persistenceService as ConfigProvider).felisConfig.getServiceUrls()?.navidadAnalyticsUrlProviderList ?: emptyList()
        val endpointsLength = activeEndpoint.length
        // The last endpoint that worked is tried first, then the others in order
        if (endpointsLength <= 0 || !sendToEndpoint(activeEndpoint, data)) {
            // For example, with endpoints A, B and C and B active but failing, A is tried and then
            // C; if all of them fail, the event is dropped.
            for (str in endpoints) {
                if (str != activeEndpoint && sendToEndpoint(str, data)) {
                    return
                }
            }
        }
    }

    suspend fun sendToEndpoint(endpoint: String, data: Map<String, String?>): Boolean {
        // An empty endpoint counts as a failure and makes no network call.
        if (endpoint.length == 0) {
            data["eId"]
            return false
        }
        // runCatching turns any exception from the retried post into false and leaves
        // activeEndpoint unchanged.
        val result = runCatching {
            RetryHelper.retry(retryStatusCodes, 1000L, connectivityObserver, maxRetries = 2) {
                networkingService.post(endpoint, data)
            }
        }
        if (result.isSuccess) {
            activeEndpoint = endpoint
            return true
        }
        result.exceptionOrNull()?.message
        return false
    }
}
