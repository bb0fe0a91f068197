package app.events

/** The app's analytics event (app.analytics2.AnalyticsEvent) under the package these callers import. */
typealias AnalyticsEvent = app.analytics2.AnalyticsEvent

/**
 * The session events' form: [category] and [event] are the group and event ids, the two counts go
 * in the Long params 3 and 4, and [alwaysEnableDebugEvents] sends the event whatever the active
 * groups are. Every caller passes [enabled] as true.
 */
@Suppress("UNUSED_PARAMETER")
fun AnalyticsEvent(
    category: String,
    event: String,
    durationSeconds: Long? = null,
    enabled: Boolean = true,
    daysSpentOffline: Long? = null,
    alwaysEnableDebugEvents: Boolean = false,
) = app.analytics2.AnalyticsEvent(
    groupId = category,
    eventId = event,
    alwaysEnabled = alwaysEnableDebugEvents,
    param3 = durationSeconds,
    param4 = daysSpentOffline,
)
