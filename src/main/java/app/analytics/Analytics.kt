package app.analytics

import app.analytics2.AnalyticsEvent
import app.options.OptionsHolder

/**
 * Sends analytics events to the backend and passes selected ones on to the external trackers.
 */
interface Analytics {

    fun sendEvent(event: AnalyticsEvent)

    /** The session code's name for [sendEvent]. */
    fun send(event: AnalyticsEvent) = sendEvent(event)

    /** The performance tracker's and the showcase's name for [sendEvent]. */
    fun logEvent(event: AnalyticsEvent) = sendEvent(event)

    fun sendSnapshot(event: AnalyticsEvent)

    /** The purchase refresh's name for [sendSnapshot], as the other purchase steps report theirs. */
    fun log(event: AnalyticsEvent) = sendSnapshot(event)

    /** The event tracker's name for [sendEvent] (the activity's session events). */
    fun track(event: AnalyticsEvent) = sendEvent(event)

    fun checkExternalTrackers()

    fun notifyExternalTrackers(opt: OptionsHolder)
}
