package com.ixtenix.felis.core.analytics.tracker.o7.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Event trimming migration.
 * Keeps only the newest 500k events and removes events with a payload larger than 512kb.
 */
internal class OldEventsTrimMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    /**
     * Count trimming runs first, so the size purge after it can leave fewer than 500,000 rows.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
            DELETE FROM o7_analytics_events
            WHERE seqNum NOT IN
            (
               SELECT seqNum FROM o7_analytics_events ORDER BY seqNum DESC   LIMIT 500000
            )
            """.trimIndent()
        )

        // 524288 is 512 × 1024. SQLite length() counts characters for text and bytes for blobs.
        db.execSQL("""DELETE FROM o7_analytics_events WHERE length(data) > 524288""")
    }
}
