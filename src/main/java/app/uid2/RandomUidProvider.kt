/*
 * Creates a new prefixed random uid on every read and reports it to analytics as a snapshot before
 * returning it.
 */
package app.uid2

import app.analytics.Analytics
import app.analytics2.AnalyticsEvent
import java.util.UUID

class RandomUidProvider(
    private val analytics: Analytics
) : FileReader2 {

    override suspend fun readFile(): String {
        val uid = "felis-" + UUID.randomUUID()
        analytics.sendSnapshot(AnalyticsEvent(groupId = "uid", eventId = "generate", alwaysEnabled = true, param1 = uid))
        return uid
    }
}
