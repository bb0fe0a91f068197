/*
 * Builds the Room FelisDatabase stored in the file felis.db, using three injected providers: a
 * context, a legacy migration callback and a set of extra migrations. The extra migrations are
 * registered for upgrades, alongside a fixed OldEventsTrimMigration. DatabaseCallback also runs
 * them on first creation.
 */
package app.event2

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import app.analytics.legacy.BoundProvider
import app.analytics.legacy.EventMigrationCallback
import com.ixtenix.felis.core.analytics.tracker.o7.database.FelisDatabase
import com.ixtenix.felis.core.analytics.tracker.o7.database.OldEventsTrimMigration
import javax.inject.Provider
import util.Checks

class DatabaseProvider2(
    private val context: Provider<*>,
    private val upgrade: BoundProvider,
    private val migrations: Provider<Set<Migration>>

) : Provider<FelisDatabase> {

    override fun get(): FelisDatabase {
        // These casts throw ClassCastException if the providers return other types.
        val dbContext = context.get() as Context
        val callback = upgrade.get() as EventMigrationCallback
        val additionalMigrations = migrations.get()
        val builder = Room.databaseBuilder<FelisDatabase>(dbContext,
            FelisDatabase::class.java, "felis.db"
        ).addCallback(DatabaseCallback(callback, additionalMigrations))

        // Registered here so Room applies them when upgrading an existing file; DatabaseCallback
        // covers a newly created file.
        additionalMigrations.forEach { factory ->
            builder.addMigrations(factory)
        }

        // The trim migration is added after the injected migrations.
        listOf(OldEventsTrimMigration(1, 2)).forEach { element ->
            builder.addMigrations(element)
        }

        // Every get call builds a new database instance; nothing here caches it.
        val database = builder.build()
        Checks.checkProvided(database)
        return database
    }

}
