/*
 * Named constructors for analytics events, each fixing a group and an event id and mapping its
 * arguments onto the base event's params and data. The first two record app-id steps, success and
 * failure, through StepTracker. The third picks an in-app purchase event name from a numeric code,
 * the two promo-error forms carry error details, and the last three pass group and event id
 * straight through.
 */
package app.connectivity

import app.analytics2.AnalyticsEvent as BaseAnalyticsEvent
import app.network2.ErrorUtils
import app.steps.StepTracker

class AnalyticsEvent : BaseAnalyticsEvent {
    /**
     * param2 is whatever StepTracker.addStep returns for this event type, timestamp and success
     * flag.
     */
    constructor(appId: String, timestamp: Int, eventType: String, success: Boolean) : super(
        groupId = "uid", eventId = "from-o7-app", alwaysEnabled = true,
        param1 = appId,
        param2 = StepTracker.addStep(eventType, timestamp, success)
    )

    constructor(appId: String, eventType: String, errorMessage: String?, throwable: Throwable?, timestamp: Int, success: Boolean) : super(
        groupId = "uid", eventId = "from-o7-app-failed", alwaysEnabled = true,
        param2 = StepTracker.addStep(eventType, timestamp, success),
        data = errorMessage + ":" + throwable?.let { ErrorUtils.describe(it) },
        param1 = appId
    )

    constructor(id: Boolean, errorMessage: String?, inputDataDump: Int, timestamp: Long) : super(
        groupId = "iap",
        eventId = when (inputDataDump) {
            17 -> "load-products-finished"
            22 -> "refresh-purchases"
            23 -> "service-connection"
            else -> "load-products-details"
        },
        param1 = id.toString(), param2 = errorMessage,
        param3 = timestamp
    )

    constructor(errorMessage: String, msg: String) : super(
        groupId = "promo-error", eventId = "data-content-error",
        param1 = errorMessage, param2 = msg
    )

    /**
     * Same event id as the two-string form, but a separate group, with the dump carried as data.
     */
    constructor(errorMessage: String, msg: String, inputDataDump: String) : super(
        groupId = "promo-error-details", eventId = "data-content-error",
        data = inputDataDump, param1 = errorMessage, param2 = msg
    )

    /** The purchase flow's named form: the category is the group, the payload the event id. */
    constructor(category: String, payload: String, immediate: Boolean = false) : super(
        groupId = category, eventId = payload, immediate = immediate
    )

    /** The promo's named form: the value goes as param3 and the placement as param5 (as the auto news sends it). */
    constructor(groupId: String, eventId: String, data: String?, value: Long?, placementId: String?, sendImmediately: Boolean = false) : super(
        groupId = groupId, eventId = eventId,
        data = data, param3 = value, param5 = placementId, immediate = sendImmediately
    )

    /**
     * The connectivity check uses this form with immediate set to true.
     */
    constructor(groupId: String, eventId: String, data: String?, immediate: Boolean) : super(
        groupId = groupId, eventId = eventId,
        data = data, immediate = immediate
    )
}
