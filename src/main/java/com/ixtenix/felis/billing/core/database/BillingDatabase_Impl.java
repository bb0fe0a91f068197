/*
 * Room database implementation for a single purchases table. It builds the SQLite open helper
 * around a purchase open callback, lazily creates one PurchaseDao, tracks invalidations for
 * purchases only, and wipes that table in clearAllTables. The static accessors expose Room's
 * protected callback list, database field and tracker setup to code outside the subclass.
 */
package com.ixtenix.felis.billing.core.database;

import app.billing.db.PurchaseDao;
import app.billing.db.PurchaseDbOpenCallback;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BillingDatabase_Impl extends BillingDatabase {
    /**
     * The cached DAO is volatile so the unlocked read in purchaseDao sees a fully built instance
     * that another thread published.
     */
    public volatile PurchaseDao _purchaseDao;

    // Accessors used by the open callback.
    public static List getCallbacksOnDrop(BillingDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksOnCreate(BillingDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(BillingDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
    }

    public static List getCallbacksOnOpen(BillingDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /** Starts the invalidation tracker on the opened database (Room's protected step, for the open callback). */
    public static void initInvalidationTracker(BillingDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    @Override
    public final PurchaseDao purchaseDao() {
        // Double-checked locking: once the field is set, the fast path skips the lock, and the
        // recheck inside the lock stops two racing callers from each building a DAO.
        if (this._purchaseDao != null) {
            return this._purchaseDao;
        }
        synchronized (this) {
            if (this._purchaseDao == null) {
                this._purchaseDao = new PurchaseDao(this);
            }
            return this._purchaseDao;
        }
    }

    @Override
    public final void clearAllTables() {
        // Room rejects a main-thread call here unless main-thread queries were allowed.
        assertNotMainThread();
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `purchases`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // This runs even if the delete failed. A full WAL checkpoint moves committed pages
            // into the main file, and the cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so only changes to purchases notify observers.
        InvalidationTracker invalidationTracker = new InvalidationTracker(this, new HashMap(0), new HashMap(0), new String[]{"purchases"});
        return invalidationTracker;
    }

    @Override
    public final Map getRequiredTypeConverters() {
        Map result = new HashMap();
        // The empty list records that the DAO needs no type converters.
        result.put(PurchaseDao.class, Collections.emptyList());
        return result;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // No auto-migration specs, and getAutoMigrations is empty too, so Room applies no
        // auto-migrations.
        return new HashSet();
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The two strings are schema identity hashes that RoomOpenHelper compares with the stored
        // hash when the file opens.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new PurchaseDbOpenCallback(this), "af92dc2423397fcf3eb0bcb8da8e1a9b", "1278afa832ee9392e05b3aa975a47a0e");
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper supportSQLiteOpenHelperCreate = config.sqliteOpenHelperFactory.create(sqliteConfig);
        return supportSQLiteOpenHelperCreate;
    }
}
