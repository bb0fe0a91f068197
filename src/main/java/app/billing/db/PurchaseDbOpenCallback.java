/*
 * Defines and checks the on-disk layout of the purchases table for a Room database at schema
 * version 3. Room's open helper calls createAllTables on a new file, dropAllTables during a
 * destructive migration, onPreMigrate and onPostMigrate around migrations, and onValidateSchema to
 * compare the live table against the expected columns and indices. The lifecycle hooks pass events
 * on to callbacks registered on the database object held in billingDatabase. onOpen first attaches
 * the opened connection to that object, so it is in place before those callbacks run.
 */
package app.billing.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ixtenix.felis.billing.core.database.BillingDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class PurchaseDbOpenCallback extends RoomOpenHelper.Delegate {

    public final BillingDatabase_Impl billingDatabase;

    public PurchaseDbOpenCallback(BillingDatabase_Impl db) {
        // The 3 is the schema version handed to the Room delegate; any change to the DDL below and
        // to the expected layout in onValidateSchema goes together with a change here.
        super(3);
        this.billingDatabase = db;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Nullability here must match the notNull flags in onValidateSchema: id, pId, t, prS, vS
        // and iP are NOT NULL and the other five columns are nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `purchases` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pId` TEXT NOT NULL, `tId` TEXT, `t` TEXT NOT NULL, `p` TEXT, `prS` INTEGER NOT NULL, `vS` INTEGER NOT NULL, `vD` TEXT, `iP` INTEGER NOT NULL, `c` TEXT, `pT` TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_purchases_pId` ON `purchases` (`pId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_purchases_pId_t` ON `purchases` (`pId`, `t`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_purchases_pId_prS` ON `purchases` (`pId`, `prS`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room compares the identity hash stored in row 42 with the one it expects on open, to
        // detect a schema change made without a version change.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'af92dc2423397fcf3eb0bcb8da8e1a9b')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `purchases`");
        // Callbacks are fetched after the drop, so each onDestructiveMigration sees the emptied
        // database; a null list means no callbacks are registered.
        List cbs = BillingDatabase_Impl.getCallbacksOnDrop(billingDatabase);
        if (cbs != null) {
            for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) cbs) {
                callback.onDestructiveMigration(db);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        List cbs = BillingDatabase_Impl.getCallbacksOnCreate(billingDatabase);
        if (cbs != null) {
            for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) cbs) {
                callback.onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored and invalidation tracking is started before the user onOpen
        // callbacks run, so queries made from those callbacks go through this connection and
        // notify observers.
        BillingDatabase_Impl.setDatabase(billingDatabase, db);
        BillingDatabase_Impl.initInvalidationTracker(billingDatabase, db);
        List cbs = BillingDatabase_Impl.getCallbacksOnOpen(billingDatabase);
        if (cbs != null) {
            for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) cbs) {
                callback.onOpen(db);
            }
        }
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Room helper that drops any full-text-search sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column gives the name, SQL type, notNull flag, primary-key position (1 only for id,
        // 0 otherwise), no default value and a created-from flag; all of these must mirror the
        // CREATE TABLE statement.
        HashMap<String, TableInfo.Column> map = new HashMap(11);
        map.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        map.put("pId", new TableInfo.Column("pId", "TEXT", true, 0, null, 1));
        map.put("tId", new TableInfo.Column("tId", "TEXT", false, 0, null, 1));
        map.put("t", new TableInfo.Column("t", "TEXT", true, 0, null, 1));
        map.put("p", new TableInfo.Column("p", "TEXT", false, 0, null, 1));
        map.put("prS", new TableInfo.Column("prS", "INTEGER", true, 0, null, 1));
        map.put("vS", new TableInfo.Column("vS", "INTEGER", true, 0, null, 1));
        map.put("vD", new TableInfo.Column("vD", "TEXT", false, 0, null, 1));
        map.put("iP", new TableInfo.Column("iP", "INTEGER", true, 0, null, 1));
        map.put("c", new TableInfo.Column("c", "TEXT", false, 0, null, 1));
        map.put("pT", new TableInfo.Column("pT", "TEXT", false, 0, null, 1));
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet(0);
        HashSet<TableInfo.Index> indices = new HashSet(3);
        // All three indices are non-unique and ascending on each column, matching the three CREATE
        // INDEX statements.
        indices.add(new TableInfo.Index("index_purchases_pId", false, Arrays.asList("pId"), Arrays.asList("ASC")));
        indices.add(new TableInfo.Index("index_purchases_pId_t", false, Arrays.asList("pId", "t"), Arrays.asList("ASC", "ASC")));
        indices.add(new TableInfo.Index("index_purchases_pId_prS", false, Arrays.asList("pId", "prS"), Arrays.asList("ASC", "ASC")));
        TableInfo info = new TableInfo("purchases", map, foreignKeys, indices);
        // TableInfo.read reads the real table from SQLite, and any difference in columns, foreign
        // keys or indices makes equals return false.
        TableInfo inDb = TableInfo.read(db, "purchases");
        if (!info.equals(inDb)) {
            // The message carries both the expected and the found layout; Room treats an invalid
            // result as a failure when it opens the database.
            return new RoomOpenHelper.ValidationResult(false, "purchases(com.ixtenix.felis.billing.core.database.Purchase).\n Expected:\n" + info + "\n Found:\n" + inDb);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
