/*
 * Reads the events stored in the legacy bqevent.db file so they can be migrated. The helper
 * defines no schema: onCreate and onUpgrade do nothing, so if the file is absent an empty database
 * is created and the query on the event table throws.
 */
package app.analytics.legacy

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class LegacyEventDatabase (val context: Context) : SQLiteOpenHelper (context, "bqevent.db", null, 1){

    override fun onCreate(db: SQLiteDatabase?) {}
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {}

    fun readEvents(): ArrayList<LegacyEvent> {
        val results: ArrayList<LegacyEvent> = ArrayList<LegacyEvent>()
        val database: SQLiteDatabase = getReadableDatabase()
        // Rows come back ordered by seqnum ascending, which is the order the migration inserts
        // them into the new table.
        val cursor: Cursor = database.query("event", arrayOf<String?>("seqnum", "data"), null, null, null, null, "seqnum ASC", null)
        cursor.use {
            val seqNumIndex: Int = cursor.getColumnIndexOrThrow("seqnum")
            val dataIndex: Int = cursor.getColumnIndexOrThrow("data")
            // The cursor is closed by use even when a column lookup or read throws.
            while (cursor.moveToNext()) {
                val sequenceNumber: Long = cursor.getLong(seqNumIndex)
                val data: String = cursor.getString(dataIndex)
                results.add(LegacyEvent(sequenceNumber, data))
            }
        }
        return results
    }

    companion object
}
