/*
 * Runs one prepared Room read query and turns its cursor into a result chosen by queryKind: kind 0
 * gives a Boolean from the first column, kind 1 gives a list of O7AnalyticsEvent rows, and any
 * other value gives an Integer count. Each path closes the cursor and releases the query in a
 * finally block. Once call returns, the query is back in Room's pool, so each instance should be
 * called only once.
 */
package analytics;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class EventQueryCallable
        implements Callable {
    public EventQueryCallable(AnalyticsEventDao_Impl analyticsEventDao_Impl, RoomSQLiteQuery roomSQLiteQuery, int n) {
        this.queryKind = n;
        this.dao = analyticsEventDao_Impl;
        this.query = roomSQLiteQuery;
    }

    /**
     * AnalyticsEventDao_Impl passes 0 for the exists check, 1 for the event list and 2 for the
     * count, and the count is also what any unmatched value gets.
     */
    public final int queryKind;
    public final AnalyticsEventDao_Impl dao;
    public final RoomSQLiteQuery query;

    @Override
    public final Object call() {
        switch (queryKind) {
            case 0: {
                // The query runs with no result copy and no cancellation signal, so it cannot be
                // stopped once started.
                Cursor cursor = DBUtil.query(dao.database, query, false, (android.os.CancellationSignal) null);
                try {
                    Boolean result = Boolean.FALSE;
                    // If the cursor has no row the result stays FALSE, and any non-zero first
                    // column counts as true.
                    if (cursor.moveToFirst()) {
                        result = cursor.getInt(0) != 0 ? Boolean.TRUE : Boolean.FALSE;
                    }
                    return result;
                } finally {
                    cursor.close();
                    // release returns the query object to Room's shared pool, so it must not be
                    // read after this point.
                    query.release();
                }
            }

            case 1: {
                Cursor cursor = DBUtil.query(dao.database, query, false, (android.os.CancellationSignal) null);
                try {
                    // Column positions are looked up once by name before the loop; a missing
                    // column throws before any row is read.
                    int seqNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seqNum");
                    int gidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gid");
                    int eidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eid");
                    int rtsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rts");
                    int p1Index = CursorUtil.getColumnIndexOrThrow(cursor, "p1");
                    int p2Index = CursorUtil.getColumnIndexOrThrow(cursor, "p2");
                    int p3Index = CursorUtil.getColumnIndexOrThrow(cursor, "p3");
                    int p4Index = CursorUtil.getColumnIndexOrThrow(cursor, "p4");
                    int p5Index = CursorUtil.getColumnIndexOrThrow(cursor, "p5");
                    int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    int reportingIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reportingId");
                    int resIndex = CursorUtil.getColumnIndexOrThrow(cursor, "res");
                    int appVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appVersion");
                    int sidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
                    int usidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "usid");
                    int wifiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wifi");
                    int rtzoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rtzo");
                    int oDEIndex = CursorUtil.getColumnIndexOrThrow(cursor, "oDE");
                    int immediateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "immediate");
                    // The list is sized from the cursor's row count so it need not grow while rows
                    // are added.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int seqNum = cursor.getInt(seqNumIndex);
                        String gid = cursor.getString(gidIndex);
                        String eid = cursor.getString(eidIndex);
                        // Nullable columns are tested with isNull first so a stored NULL stays
                        // null, matching what EventInsertionAdapter wrote with bindNull.
                        Long rts = cursor.isNull(rtsIndex) ? null : Long.valueOf(cursor.getLong(rtsIndex));
                        String p1 = cursor.isNull(p1Index) ? null : cursor.getString(p1Index);
                        String p2 = cursor.isNull(p2Index) ? null : cursor.getString(p2Index);
                        Long p3 = cursor.isNull(p3Index) ? null : Long.valueOf(cursor.getLong(p3Index));
                        Long p4 = cursor.isNull(p4Index) ? null : Long.valueOf(cursor.getLong(p4Index));
                        String p5 = cursor.isNull(p5Index) ? null : cursor.getString(p5Index);
                        String data = cursor.isNull(dataIndex) ? null : cursor.getString(dataIndex);
                        String reportingId = cursor.isNull(reportingIdIndex) ? null : cursor.getString(reportingIdIndex);
                        Long res = cursor.isNull(resIndex) ? null : Long.valueOf(cursor.getLong(resIndex));
                        String appVersion = cursor.getString(appVersionIndex);
                        long sid = cursor.getLong(sidIndex);
                        Long usid = cursor.isNull(usidIndex) ? null : Long.valueOf(cursor.getLong(usidIndex));
                        int wifi = cursor.getInt(wifiIndex);
                        int rtzo = cursor.getInt(rtzoIndex);
                        Integer oDEValue = cursor.isNull(oDEIndex) ? null : Integer.valueOf(cursor.getInt(oDEIndex));
                        Boolean oDE;
                        // NULL stays null, 0 gives false and any other number gives true, which
                        // reverses the 1/0/NULL coding used on insert.
                        if (oDEValue == null) {
                            oDE = null;
                        } else {
                            oDE = Boolean.valueOf(oDEValue.intValue() != 0);
                        }
                        // Arguments must follow the constructor's parameter order, and immediate
                        // turns any non-zero value into true.
                        O7AnalyticsEvent event = new O7AnalyticsEvent(seqNum, gid, eid, rts, p1, p2, p3, p4, p5, data, reportingId, res, appVersion, sid, usid, wifi, rtzo, oDE, cursor.getInt(immediateIndex) != 0);
                        arrayList.add(event);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }

        }
        // Count branch: the no-row default is 0, and with COUNT(*) the first column holds the row
        // total.
        Cursor cursor = DBUtil.query(dao.database, query, false, (android.os.CancellationSignal) null);
        try {
            java.lang.Integer boxedInt0 = 0;
            if (cursor.moveToFirst()) {
                boxedInt0 = Integer.valueOf(cursor.getInt(0));
            }
            return boxedInt0;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
