/*
 * Models compliance analytics events as one record of nullable fields and passes each event
 * through Analytics, which logs it and hands it to an injected sink. Senders fill only the fields
 * their event has, and the secondary constructor builds the preference-collector failure event
 * with a fixed category and action and isSuccessful set to false.
 */
package app.compliance.update

import app.logging.Log2
import com.a11.compliance.core.analytics.ComplianceMode

/** One compliance analytics event; each sender fills the fields its event has. */
data class AnalyticsEvent(
    val groupId: String? = null,
    val eventId: String? = null,
    val type: String? = null,
    val dataType: String? = null,
    val mode: String? = null,
    val requestId: Long? = null,
    val updateId: Long? = null,
    val loadTime: Long? = null,
    val networkLoadTime: Long? = null,
    val duration: Long? = null,
    val source: String? = null,
    val failureType: String? = null,
    val data: String? = null,
    val analyticsModule: String? = null,
    val durMil: Long? = null,
    val active: Boolean? = null,
    val modeForced: Boolean? = null,
    val preferenceCollectionId: Long? = null,
    val preferenceCollectorId: String? = null,
    val triggeredBy: String? = null,
    val payload: String? = null,
    val eventCategory: String? = null,
    val eventAction: String? = null,
    val isSuccessful: Boolean? = null,
    val addtData: String? = null,
    val prefPanelId: String? = null,
    val complianceMode: String? = null,
    val sessionId: Long? = null,
    val sentToTp: Boolean? = null,
) {
    /** A preference collector that closed or failed before it completed. */
    constructor(duration: Long, prefPanelId: String, mode: ComplianceMode, sessionId: Long, reason: String) : this(
        eventCategory = "compliance",
        eventAction = "pref-collector-failed",
        duration = duration,
        isSuccessful = false,
        prefPanelId = prefPanelId,
        complianceMode = mode.tag,
        sessionId = sessionId,
        triggeredBy = reason,
    )
}

/** Sends the compliance events on to the app's analytics through [sink]. */
class Analytics(private val sink: (AnalyticsEvent) -> Unit = {}) {
    // Each event is logged before it reaches the sink, so it shows in the log even when the
    // default sink drops it.
    fun track(event: AnalyticsEvent) {
        Log2.log("analytics event: $event")
        // A sink that throws passes its exception on to the caller, since nothing here catches it.
        sink(event)
    }

    // fireEvent and logEvent take the same path as track under the names callers use, and neither
    // adds anything to it.
    fun fireEvent(event: AnalyticsEvent) = track(event)

    fun logEvent(event: AnalyticsEvent) = track(event)
}
