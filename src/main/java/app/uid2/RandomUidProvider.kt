package app.uid2

import app.analytics.Analytics
import app.connectivity.AnalyticsEvent
import java.util.UUID

class RandomUidProvider(
    private val analytics: Analytics
) : FileReader2 {

    /**
     * Every call makes a new id and reports it; nothing here stores it, so repeated calls give
     * different ids.
     */
    override suspend fun readFile(): String {
        val uid = "felis-" + UUID.randomUUID()
        analytics.sendSnapshot(AnalyticsEvent(category = "uid", action = "generate", isImportant = true, label = uid))
        return uid
    }
}
