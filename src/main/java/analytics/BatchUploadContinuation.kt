package analytics

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent
import java.io.IOException

/**
 * Sends [events] with signed query parameters and returns their sequence numbers.
 * Client errors other than 429 drop the batch; any other unsuccessful response throws.
 */
internal suspend fun AnalyticsEventRepository.uploadBatch(
    events: List<O7AnalyticsEvent>,
): List<Int> {
    val params = config.generateSignatureParams(SignatureService.EventType.event)
    val headers = params.toMutableMap()
    val state = api.get().sendEvents(events, headers)

    val code = state.response.code
    // Client errors other than 429 drop the batch instead of failing, so it is not retried. A 429
    // or a 5xx throws.
    val isDropped = code >= 400 && code < 500 && code != 429
    if (isDropped) {
        events.toString()
    } else if (!state.response.isSuccessful) {
        throw IOException("${state.response.code}: ${state.errorBody?.string()}")
    }
    // A dropped batch returns its sequence numbers just like a sent one.
    return events.map { it.sequenceNumber }
}
