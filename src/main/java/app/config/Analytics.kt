/*
 * Holds analytics settings: an event batching flag, active group names and an optional reporting
 * id.
 */
package app.config

data class Analytics(
    val isEventsBatchingEnabled: Boolean,
    val activeGroups: List<String>,
    val reportingId: String?
)
