/*
 * Fetches the tracker's source, giving up after 60 seconds, then collects its span events whether
 * or not the fetch finished.
 */
package app.lifecycle

import app.io2.NetworkUtils
import kotlinx.coroutines.flow.consumeAsFlow
import ellaro.screen.EmitDispatcher
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun collectDelayed(tracker: PerformanceTracker2) {
    withTimeoutOrNull(60000L) {
        NetworkUtils.fetchSource(tracker.config)
    }
    tracker.spanEvents.consumeAsFlow().collect(EmitDispatcher(tracker, 7))
}
