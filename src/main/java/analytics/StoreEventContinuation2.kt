package analytics

import app.analytics2.AnalyticsEvent

/** Delegates to the recorder's storeEvent. */
internal suspend fun storeEvent(recorder: AnalyticsEventRecorder, event: AnalyticsEvent) {
    // Stores the event unconditionally, without the alwaysEnabled or group check that
    // storeIfActive applies.
    recorder.storeEvent(event)
}
