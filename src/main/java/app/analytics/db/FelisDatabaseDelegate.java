/*
 * Gives Room the schema lifecycle for one analytics event table at schema version 2. It creates
 * the table with Room's master table and identity row, drops it, and checks that an existing table
 * matches the expected columns. The delegate keeps the generated database object and passes each
 * lifecycle moment to the callback list it gets from it. On open it first binds the connection and
 * starts invalidation tracking, so callbacks run against a ready database.
 */
package app.analytics.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ixtenix.felis.core.analytics.tracker.o7.database.FelisDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class FelisDatabaseDelegate extends RoomOpenHelper.Delegate {
    /**
     * The owning database: dropAllTables, onCreate and onOpen fetch its callback lists, and onOpen
     * binds the opened connection to it.
     */
    public final FelisDatabase_Impl database;

    public FelisDatabaseDelegate(FelisDatabase_Impl felisDatabase_Impl) {
        // Passes 2 as the schema version, which Room compares with the stored database version to
        // decide whether a migration is needed.
        super(2);
        this.database = felisDatabase_Impl;
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // IF NOT EXISTS makes the statement harmless on a database that already has the table;
        // AUTOINCREMENT on seqNum gives events increasing numbers that SQLite never reuses after
        // deletes.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `o7_analytics_events` (`seqNum` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gid` TEXT NOT NULL, `eid` TEXT NOT NULL, `rts` INTEGER, `p1` TEXT, `p2` TEXT, `p3` INTEGER, `p4` INTEGER, `p5` TEXT, `data` TEXT, `reportingId` TEXT, `res` INTEGER, `appVersion` TEXT NOT NULL, `sid` INTEGER NOT NULL, `usid` INTEGER, `wifi` INTEGER NOT NULL, `rtzo` INTEGER NOT NULL, `oDE` INTEGER, `immediate` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one identity row under id 42, overwriting any earlier
        // hash so the stored value matches this schema.
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f035bbac3f3ab6f0a6ba25f56b70172b')");
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `o7_analytics_events`");
        // Callbacks hear about the destructive migration only after the table is gone; a null list
        // means none are registered and is skipped.
        List list = FelisDatabase_Impl.getCallbacksOnDrop(this.database);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        List list = FelisDatabase_Impl.getCallbacksOnCreate(this.database);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onCreate(supportSQLiteDatabase);
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        FelisDatabase_Impl felisDatabase_Impl = this.database;
        // The connection is bound before invalidation tracking starts and before any onOpen
        // callback runs, so both see the opened database.
        FelisDatabase_Impl.setDatabase(felisDatabase_Impl, supportSQLiteDatabase);
        felisDatabase_Impl.internalInitInvalidationTracker(supportSQLiteDatabase);
        List list = FelisDatabase_Impl.getCallbacksOnOpen(felisDatabase_Impl);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onOpen(supportSQLiteDatabase);
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Removes any full-text-search sync triggers before Room applies migrations.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Expected columns: each gives name, SQL type, NOT NULL flag, primary-key position (1 only
        // for seqNum, 0 elsewhere), no default and created-from marker 1; the map is sized for the
        // 19 columns.
        HashMap hashMap = new HashMap(19);
        hashMap.put("seqNum", new TableInfo.Column("seqNum", "INTEGER", true, 1, null, 1));
        hashMap.put("gid", new TableInfo.Column("gid", "TEXT", true, 0, null, 1));
        hashMap.put("eid", new TableInfo.Column("eid", "TEXT", true, 0, null, 1));
        hashMap.put("rts", new TableInfo.Column("rts", "INTEGER", false, 0, null, 1));
        hashMap.put("p1", new TableInfo.Column("p1", "TEXT", false, 0, null, 1));
        hashMap.put("p2", new TableInfo.Column("p2", "TEXT", false, 0, null, 1));
        hashMap.put("p3", new TableInfo.Column("p3", "INTEGER", false, 0, null, 1));
        hashMap.put("p4", new TableInfo.Column("p4", "INTEGER", false, 0, null, 1));
        hashMap.put("p5", new TableInfo.Column("p5", "TEXT", false, 0, null, 1));
        hashMap.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
        hashMap.put("reportingId", new TableInfo.Column("reportingId", "TEXT", false, 0, null, 1));
        hashMap.put("res", new TableInfo.Column("res", "INTEGER", false, 0, null, 1));
        hashMap.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0, null, 1));
        hashMap.put("sid", new TableInfo.Column("sid", "INTEGER", true, 0, null, 1));
        hashMap.put("usid", new TableInfo.Column("usid", "INTEGER", false, 0, null, 1));
        hashMap.put("wifi", new TableInfo.Column("wifi", "INTEGER", true, 0, null, 1));
        hashMap.put("rtzo", new TableInfo.Column("rtzo", "INTEGER", true, 0, null, 1));
        hashMap.put("oDE", new TableInfo.Column("oDE", "INTEGER", false, 0, null, 1));
        hashMap.put("immediate", new TableInfo.Column("immediate", "INTEGER", true, 0, null, 1));
        // The foreign-key and index sets are both empty, so a foreign key or index on the stored
        // table makes the comparison fail.
        TableInfo tableInfo = new TableInfo("o7_analytics_events", hashMap, new HashSet(0), new HashSet(0));
        TableInfo read = TableInfo.read(supportSQLiteDatabase, "o7_analytics_events");
        // Passes only when the table read back equals the expected description; on mismatch the
        // message shows both descriptions for diagnosis.
        if (tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        return new RoomOpenHelper.ValidationResult(false, "o7_analytics_events(com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
    }
}
