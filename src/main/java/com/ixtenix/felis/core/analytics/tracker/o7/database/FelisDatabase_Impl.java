/*
 * Room database implementation for the o7_analytics_events table. It wires the open helper to
 * FelisDatabaseDelegate, lazily creates one AnalyticsEventDao_Impl and returns it as the EventDao,
 * and clears that table in clearAllTables. Static accessors and the public override of
 * internalInitInvalidationTracker let the delegate reach Room's protected callbacks, database
 * field and tracker setup.
 */
package com.ixtenix.felis.core.analytics.tracker.o7.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.analytics.db.FelisDatabaseDelegate;

import analytics.AnalyticsEventDao_Impl;
import analytics.EventDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FelisDatabase_Impl extends FelisDatabase {
    /**
     * Volatile so a DAO published under the lock is seen whole by the unlocked check in eventDao.
     */
    public volatile AnalyticsEventDao_Impl _eventDao;

    // Accessors used by the open callback.
    public static List getCallbacksOnDrop(FelisDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksOnCreate(FelisDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(FelisDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
    }

    public static List getCallbacksOnOpen(FelisDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public final EventDao eventDao() {
        // Returns without locking once the DAO exists; the second null check under the lock keeps
        // concurrent first calls down to one instance.
        if (this._eventDao != null) {
            return this._eventDao;
        }
        synchronized (this) {
            if (this._eventDao == null) {
                this._eventDao = new AnalyticsEventDao_Impl(this);
            }
            return this._eventDao;
        }
    }

    /** Public, so the open helper's delegate starts invalidation tracking on each open. */
    @Override
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        super.internalInitInvalidationTracker(db);
    }

    @Override
    public final void clearAllTables() {
        // Room throws on the main thread unless main-thread queries were enabled, because this
        // work blocks on disk.
        assertNotMainThread();
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `o7_analytics_events`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // The finally block checkpoints even after a failed delete, so the WAL is folded into
            // the main file; the returned cursor is closed straight away.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is illegal inside a transaction, so it is skipped while a caller's
            // transaction is still active.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Only o7_analytics_events is observed; the two empty maps mean no shadow tables and no
        // views.
        InvalidationTracker invalidationTracker = new InvalidationTracker(this, new HashMap(0), new HashMap(0), new String[]{"o7_analytics_events"});
        return invalidationTracker;
    }

    @Override
    public final Map getRequiredTypeConverters() {
        Map result = new HashMap();
        // EventDao is mapped to an empty list, so Room supplies it no converters.
        result.put(EventDao.class, Collections.emptyList());
        return result;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // Empty here and in getAutoMigrations: no automatic migrations are registered.
        return new HashSet();
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper checks these schema identity hashes against the stored one when the
        // database opens.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new FelisDatabaseDelegate(this), "f035bbac3f3ab6f0a6ba25f56b70172b", "80b3b1a9c61f8fe3a1310f48a46af7b1");
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper supportSQLiteOpenHelperCreate = config.sqliteOpenHelperFactory.create(sqliteConfig);
        return supportSQLiteOpenHelperCreate;
    }
}
