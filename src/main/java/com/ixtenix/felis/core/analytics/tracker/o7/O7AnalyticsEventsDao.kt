/*
 * Stores, trims and deletes analytics events in Room. insertWithOverflow caps the table before
 * each insert. sendEventsBatch runs a caller's send step and then deletes the events it returns.
 * Each of the two runs inside one transaction.
 */
package com.ixtenix.felis.core.analytics.tracker.o7

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface O7AnalyticsEventsDao {

    @Query("SELECT COUNT(*) FROM o7_analytics_events")
    suspend fun count(): Int

    /**
     * Removes the :count rows with the lowest seqNum values, the oldest by generated key.
     */
    @Query(
        "DELETE FROM o7_analytics_events WHERE seqNum IN " +
            "(SELECT seqNum FROM o7_analytics_events ORDER BY seqNum LIMIT :count)",
    )
    suspend fun deleteOverflow(count: Int)

    @Insert
    suspend fun insert(event: O7AnalyticsEvent)

    @Delete
    suspend fun markSent(events: List<O7AnalyticsEvent>)

    // Makes room in a full table before the new event is stored.
    @Transaction
    suspend fun insertWithOverflow(
        event: O7AnalyticsEvent,
        maxTotalElements: Int = 500000,
    ) {
        // Example: with the default cap of 500000 and 500000 rows stored, three rows are deleted
        // and the insert leaves 499998.
        if (this.count() >= maxTotalElements) {
            this.deleteOverflow(3)
        }
        insert(event)
    }

    @Transaction
    suspend fun sendEventsBatch(sendBatch: suspend () -> List<O7AnalyticsEvent>) {
        // If sendBatch throws, markSent is skipped and the transaction is rolled back, so the
        // events stay stored; only events in the returned list are deleted.
        val batch = sendBatch()
        markSent(batch)
    }
}
