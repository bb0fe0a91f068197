package analytics

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent

/**
 * The providers are resolved on every call, so each method gets its current api and dao instance.
 */
class AnalyticsEventRepository(
    val api: Provider<EventsService>,
    val config: CacheKey,
    val dao: Provider<RequestExecution>,
) {
    /** Does the DB have any IMMEDIATE-tagged events pending? */
    suspend fun hasImmediateEvents(): Boolean = dao.get().countCalls()

    /** Fetch a batch of up to `limit` events from the DB, ordered by seqNum ascending, and send it. */
    suspend fun fetchBatch(limit: Int) {
        // An empty result is still passed on to sendBatch.
        val events = dao.get().updateWithManager(limit)
        sendBatch(events)
    }

    /** Upload events to the backend inside a DAO transaction. */
    suspend fun sendBatch(events: List<O7AnalyticsEvent>) {
        // Any IOException from uploadBatch propagates out of this transaction block.
        dao.get().withTransaction {
            uploadBatch(events)
        }
    }
}
