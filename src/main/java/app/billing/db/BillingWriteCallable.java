/*
 * Holds one database write that runs when call() is invoked: kind 0 deletes a list of purchases
 * through the purchase DAO's deletion adapter, kind 1 deletes the analytics events whose seqNum is
 * in a list, and any other kind inserts one analytics event. Every branch marks the transaction
 * successful only after the write returns and ends it in finally, so an exception leaves the write
 * uncommitted; every branch returns UnitValue.instance.
 */
package app.billing.db;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import analytics.AnalyticsEventDao_Impl;

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import app.lazy.support.UnitValue;

/**
 * Runs a write inside a transaction; {@code kind} selects the operation and the type of {@code owner}.
 */
public final class BillingWriteCallable implements Callable {
    /**
     * Its type depends on kind: an ArrayList for kind 0, a List of Integer for kind 1, an
     * O7AnalyticsEvent otherwise; a mismatch fails with ClassCastException inside call().
     */
    public final Object argument;
    public final int kind;
    public final Object owner;
    public BillingWriteCallable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                PurchaseDao purchaseDao = (PurchaseDao) this.owner;
                RoomDatabase roomDatabase = purchaseDao.database;
                roomDatabase.beginTransaction();
                try {
                    purchaseDao.deleteAdapter.handleMultiple((ArrayList) this.argument);
                    roomDatabase.setTransactionSuccessful();
                    return UnitValue.instance;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            case 1: {
                StringBuilder stringBuilder = StringUtil.newStringBuilder();
                stringBuilder.append("DELETE FROM o7_analytics_events WHERE seqNum in (");
                List list = (List) this.argument;
                // Adds one ? per list element, so a list of three seqNums builds "DELETE FROM
                // o7_analytics_events WHERE seqNum in (?,?,?)".
                StringUtil.appendPlaceholders(stringBuilder, list.size());
                stringBuilder.append(")");
                String sql = stringBuilder.toString();
                AnalyticsEventDao_Impl analyticsEventDao = (AnalyticsEventDao_Impl) this.owner;
                RoomDatabase roomDatabase = analyticsEventDao.database;
                // The statement is compiled and bound before the transaction begins; only
                // executeUpdateDelete runs inside it.
                SupportSQLiteStatement statement = roomDatabase.compileStatement(sql);
                int index = 1;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    // Each element must be an Integer, widened to long; the index starts at 1
                    // because SQLite parameters are 1-based, which keeps values aligned with the
                    // placeholders in list order.
                    statement.bindLong(index, (long) ((Integer) it.next()).intValue());
                    index++;
                }
                roomDatabase.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return UnitValue.instance;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            default: {
                AnalyticsEventDao_Impl analyticsEventDao = (AnalyticsEventDao_Impl) this.owner;
                RoomDatabase roomDatabase = analyticsEventDao.database;
                roomDatabase.beginTransaction();
                try {
                    analyticsEventDao.insertionAdapter.insert((O7AnalyticsEvent) this.argument);
                    roomDatabase.setTransactionSuccessful();
                    return UnitValue.instance;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }
    }
}
