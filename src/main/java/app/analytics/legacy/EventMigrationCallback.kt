/*
 * Moves analytics events from the old bqevent.db file into the o7_analytics_events table when Room
 * first creates the new database. LegacyEventDatabase.readEvents supplies rows in sequence order,
 * the injected JsonParser turns each row's JSON into an O7AnalyticsEvent, and toContentValues maps
 * it to the new columns. Any failure empties the table again, and the legacy file is closed and
 * deleted on both outcomes.
 */
package app.analytics.legacy

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.network2.JsonParser
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent

/**
 * A null database makes onCreate return at once; the parser comes from a Provider and is fetched
 * only when migration starts.
 */
class EventMigrationCallback(
    private val database: LegacyEventDatabase?,
    private val jsonParser: javax.inject.Provider<JsonParser>
) : RoomDatabase.Callback() {
    // Copies the events of the legacy database into the new table, then removes the legacy database
    override fun onCreate(db: SupportSQLiteDatabase) {
        if (database == null) {
            return
        }

        try {
            val converter: JsonParser = jsonParser.get()
            val legacyEvents: ArrayList<LegacyEvent> = database.readEvents()
            for (legacyEvent in legacyEvents) {
                // A null parse result is raised as an exception so it goes through the same
                // cleanup as any other failure.
                val event: O7AnalyticsEvent? = converter.fromJsonClass(O7AnalyticsEvent::class.java, legacyEvent.data) as O7AnalyticsEvent?
                if (event == null) {
                    throw Exception("Parsing event failed: ${legacyEvent.data}")
                }
                // The legacy seqnum replaces whatever the JSON held, keeping the old order.
                event.sequenceNumber = legacyEvent.sequenceNumber.toInt()
                // With CONFLICT_ABORT a constraint conflict makes insert throw, so the catch block
                // discards every row inserted so far.
                db.insert("o7_analytics_events", SQLiteDatabase.CONFLICT_ABORT, toContentValues(event))
            }
        } catch (e: Exception) {
            // A failed migration leaves the new table empty
            db.delete("o7_analytics_events", null, null)
            // Removing the table's SQLITE_SEQUENCE row resets any AUTOINCREMENT counter as if the
            // table were new.
            db.delete("SQLITE_SEQUENCE", "NAME=?", arrayOf<String?>("o7_analytics_events"))
        } finally {
            // Closing first releases the open handle before deleteDatabase removes the file.
            database.close()
            database.context.deleteDatabase("bqevent.db")
        }
    }

    companion object {
        fun toContentValues(event: O7AnalyticsEvent): ContentValues {
            val contentValues: ContentValues = ContentValues()
            contentValues.put("seqNum", Integer.valueOf(event.sequenceNumber))
            contentValues.put("gid", event.groupId)
            contentValues.put("eid", event.eventId)
            contentValues.put("rts", event.timeStamp)
            contentValues.put("p1", event.param1)
            contentValues.put("p2", event.param2)
            contentValues.put("p3", event.param3)
            contentValues.put("p4", event.param4)
            contentValues.put("p5", event.param5)
            contentValues.put("data", event.data)
            contentValues.put("reportingId", event.reportingId)
            contentValues.put("res", event.elapsedTime)
            contentValues.put("appVersion", event.appVersion)
            contentValues.put("sid", event.sessionId)
            contentValues.put("usid", event.engineSessionId)
            contentValues.put("wifi", Integer.valueOf(event.network))
            contentValues.put("rtzo", Integer.valueOf(event.timeZoneOffset))
            contentValues.put("oDE", event.isOnDemand)
            // Migrated events are always stored with immediate set to false.
            contentValues.put("immediate", false)
            return contentValues
        }
    }
}
