package analytics

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent
import okhttp3.ResponseBody
import retrofit2.Response

/** Sends [events] with the signed [parameters] (each value as its text), as EventsService's call. */
suspend fun EventsService.sendEvents(events: List<O7AnalyticsEvent>, parameters: Map<String, Any>): Response<Unit> =
    sendEvents(events, parameters.mapValues { it.value.toString() })

/** The HTTP response under the upload's name for it. */
val <T> Response<T>.response: okhttp3.Response get() = raw()

val <T> Response<T>.errorBody: ResponseBody? get() = errorBody()
