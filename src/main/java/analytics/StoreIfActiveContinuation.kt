package analytics

import app.analytics2.AnalyticsEvent

/**
 * Events that are neither always enabled nor in an active group are discarded without being
 * stored.
 */
internal suspend fun AnalyticsEventRecorder.storeIfActive(event: AnalyticsEvent) {
    // Events flagged as always enabled skip the group check.
    if (event.alwaysEnabled || isGroupActiveBlocking(event.groupId)) {
        storeEvent(event)
    }
}
