package analytics

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventsDao

/**
 * The analytics events DAO that FelisDatabase hands out: O7AnalyticsEventsDao's queries and the
 * ones the upload reads the queue with. AnalyticsEventDao_Impl is its Room implementation.
 */
interface EventDao : O7AnalyticsEventsDao {
    /** Whether any queued event is flagged immediate. */
    suspend fun countCalls(): Boolean

    /** Up to [limit] queued events, oldest (lowest sequence number) first. */
    suspend fun updateWithManager(limit: Int): List<O7AnalyticsEvent>

    /**
     * Runs [block] (an upload that returns the sequence numbers it handled) and deletes those
     * events; the Room implementation runs both in one transaction, so a throwing block deletes
     * nothing.
     */
    suspend fun withTransaction(block: suspend () -> List<Int>) {
        val handled = block().toSet()
        if (handled.isNotEmpty()) {
            markSent(updateWithManager(handled.size).filter { it.sequenceNumber in handled })
        }
    }
}
