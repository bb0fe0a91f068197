package app.preferences

import app.analytics.ExternalTracker

/** The tracker that knows the analytics config's active event groups: the local event store. */
interface Preferences : ExternalTracker {
    fun isGroupActive(groupName: String): Boolean
}
