/*
 * Stores, reads and deletes analytics events in the o7_analytics_events table through Room, with
 * every call suspending through a Continuation. Reads build a RoomSQLiteQuery and hand it to an
 * EventQueryCallable whose kind number picks how the cursor is mapped. Single writes run their own
 * begin/commit/end transaction inside CoroutinesRoom.execute. The three compound operations run an
 * interface default implementation inside RoomDatabaseKt.withTransaction, so the DAO calls it
 * makes back on this object share one transaction. The database, the insertion adapter and the
 * shared statement holder are set once in the constructor and used by every method.
 */
package analytics;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.billing.db.BillingSharedStatement;
import app.billing.db.PurchaseEventUpdateAdapter;

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent;
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventsDao;
import com.ixtenix.felis.core.analytics.tracker.o7.database.FelisDatabase_Impl;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class AnalyticsEventDao_Impl implements RequestExecution {
    public AnalyticsEventDao_Impl(FelisDatabase_Impl felisDatabase_Impl) {
        new PurchaseEventUpdateAdapter(felisDatabase_Impl, 1);
        this.database = felisDatabase_Impl;
        this.insertionAdapter = new EventInsertionAdapter(felisDatabase_Impl);
        // The same pooled statement is reused by each deleteOverflow call, which takes it with
        // acquire and gives it back with release.
        this.queryAdapter = new BillingSharedStatement(felisDatabase_Impl, 4);
    }

    public final BillingSharedStatement queryAdapter;
    public final FelisDatabase_Impl database;
    public final EventInsertionAdapter insertionAdapter;

    @Override
    public Object count(Continuation<? super Integer> continuation) {
        // Kind 2 has no case of its own in EventQueryCallable, so it reaches that class's count
        // mapping, which yields 0 when no row comes back.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM o7_analytics_events", 0);
        return CoroutinesRoom.execute(database, false, new EventQueryCallable(this, query, 2), continuation);
    }

    @Override
    public Object countCalls(Continuation<? super Boolean> continuation) {
        // EXISTS gives a single 0 or 1 row, which kind 0 turns into a Boolean.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM o7_analytics_events WHERE immediate = 1)", 0);
        return CoroutinesRoom.execute(database, false, new EventQueryCallable(this, query, 0), continuation);
    }

    @Override
    public Object updateWithManager(int limit, Continuation<? super List<O7AnalyticsEvent>> continuation) {
        // Rows come back oldest sequence number first, so a limit of 50 yields the 50 lowest
        // seqNum values; in SQLite a negative limit means no limit.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM o7_analytics_events ORDER BY seqNum ASC LIMIT ?", 1);
        // Parameter 1 is the single placeholder declared by the acquire call above.
        query.bindLong(1, limit);
        return CoroutinesRoom.execute(database, false, new EventQueryCallable(this, query, 1), continuation);
    }

    /** Deletes the oldest event count times, through the shared delete-oldest statement. */
    @Override
    public Object deleteOverflow(int count, Continuation<? super Unit> continuation) {
        // The true flag asks Room to run this block as a write inside a transaction.
        return CoroutinesRoom.execute(database, true, () -> {
            SupportSQLiteStatement statement = queryAdapter.acquire();
            try {
                database.beginTransaction();
                try {
                    // Each run of the statement deletes one row, so count 3 runs it three times; a
                    // count of 0 or less deletes nothing but still commits.
                    for (int i = 0; i < count; i++) {
                        statement.executeUpdateDelete();
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } finally {
                // This release sits in the outer finally, so the statement goes back even when
                // beginTransaction or a delete throws.
                queryAdapter.release(statement);
            }
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object insert(O7AnalyticsEvent event, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                // The insert is INSERT OR ABORT, so a clash on the key throws here and
                // endTransaction rolls back because setTransactionSuccessful was never reached.
                insertionAdapter.insert(event);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object markSent(List<O7AnalyticsEvent> events, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                // One compiled statement is rebound per event and closed by try-with-resources
                // once the loop ends; an empty list deletes nothing and still commits.
                try (SupportSQLiteStatement statement = database.compileStatement("DELETE FROM o7_analytics_events WHERE seqNum = ?")) {
                    for (O7AnalyticsEvent event : events) {
                        // Rows are matched only by seqNum, so an event whose number is no longer
                        // stored deletes nothing and raises no error.
                        statement.bindLong(1, event.sequenceNumber);
                        statement.executeUpdateDelete();
                    }
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object insertWithOverflow(O7AnalyticsEvent event, int maxTotalElements, Continuation<? super Unit> continuation) {
        // The default implementation gets this DAO as its receiver, so the calls it makes back on
        // this object run in the transaction opened here.
        Function1<Continuation<? super Unit>, Object> block = inner -> O7AnalyticsEventsDao.DefaultImpls.insertWithOverflow(this, event, maxTotalElements, inner);
        return RoomDatabaseKt.withTransaction(database, block, continuation);
    }

    @Override
    public Object sendEventsBatch(Function1<? super Continuation<? super List<O7AnalyticsEvent>>, ? extends Object> sendBatch, Continuation<? super Unit> continuation) {
        // The sendBatch function is passed through unchanged, and its work runs inside the same
        // withTransaction block as the DAO calls around it.
        Function1<Continuation<? super Unit>, Object> block = inner -> O7AnalyticsEventsDao.DefaultImpls.sendEventsBatch(this, sendBatch, inner);
        return RoomDatabaseKt.withTransaction(database, block, continuation);
    }

    @Override
    public Object withTransaction(Function1<? super Continuation<? super List<Integer>>, ? extends Object> upload, Continuation<? super Unit> continuation) {
        Function1<Continuation<? super Unit>, Object> block = inner -> EventDao.DefaultImpls.withTransaction(this, upload, inner);
        return RoomDatabaseKt.withTransaction(database, block, continuation);
    }
}
