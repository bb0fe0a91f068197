package app.analytics

import app.analytics2.AnalyticsEvent

/**
 * Sends the app's analytics events (TrackerManager).
 */
interface Analytics {
    fun sendEvent(event: AnalyticsEvent)

    fun sendSnapshot(event: AnalyticsEvent)
}
