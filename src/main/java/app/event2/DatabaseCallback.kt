/*
 * Room callback that runs only when the database file is first created. It runs the legacy
 * creation hook and then every supplied migration directly against the new database.
 */
package app.event2

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.analytics.legacy.EventMigrationCallback

class DatabaseCallback(
    private val upgrade: EventMigrationCallback,
    private val migrations: Set<Migration>
) : RoomDatabase.Callback() {

    override fun onCreate(db: SupportSQLiteDatabase) {
        upgrade.onCreate(db)
        // Migrations run in the set's iteration order.
        migrations.forEach { factory ->
            factory.migrate(db)
        }
    }
}
