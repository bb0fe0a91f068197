/*
 * Binds one O7AnalyticsEvent to the 19 numbered parameters of the insert statement that Room
 * builds from createQuery.
 */
package analytics;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent;

public final class EventInsertionAdapter extends EntityInsertionAdapter {
    public EventInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object event) {
        O7AnalyticsEvent analyticsEvent = (O7AnalyticsEvent) event;
        // This value fills the nullif(?, 0) slot, so a sequence number of 0 is stored as SQL NULL
        // instead of 0.
        statement.bindLong(1, (long) analyticsEvent.sequenceNumber);
        // groupId, eventId and appVersion are bound with no null check, unlike the nullable
        // columns that go through bindNull.
        statement.bindString(2, analyticsEvent.groupId);
        statement.bindString(3, analyticsEvent.eventId);
        // Each nullable field writes SQL NULL when it is absent, so a later read with isNull gives
        // back null instead of 0.
        if (analyticsEvent.timeStamp == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, analyticsEvent.timeStamp);
        }
        if (analyticsEvent.param1 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, analyticsEvent.param1);
        }
        if (analyticsEvent.param2 == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, analyticsEvent.param2);
        }
        if (analyticsEvent.param3 == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, analyticsEvent.param3);
        }
        if (analyticsEvent.param4 == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, analyticsEvent.param4);
        }
        if (analyticsEvent.param5 == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, analyticsEvent.param5);
        }
        if (analyticsEvent.data == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, analyticsEvent.data);
        }
        if (analyticsEvent.reportingId == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, analyticsEvent.reportingId);
        }
        if (analyticsEvent.elapsedTime == null) {
            statement.bindNull(12);
        } else {
            statement.bindLong(12, analyticsEvent.elapsedTime);
        }
        statement.bindString(13, analyticsEvent.appVersion);
        statement.bindLong(14, analyticsEvent.sessionId);
        if (analyticsEvent.engineSessionId == null) {
            statement.bindNull(15);
        } else {
            statement.bindLong(15, analyticsEvent.engineSessionId);
        }
        statement.bindLong(16, (long) analyticsEvent.network);
        statement.bindLong(17, (long) analyticsEvent.timeZoneOffset);
        // The nullable Boolean becomes three states: true gives 1, false gives 0 and null gives
        // SQL NULL; EventQueryCallable reads the oDE column back the same way.
        Integer onDemandInt = null;
        if (analyticsEvent.isOnDemand == null) {
            onDemandInt = null;
        } else {
            onDemandInt = Integer.valueOf(analyticsEvent.isOnDemand.booleanValue() ? 1 : 0);
        }
        if (onDemandInt == null) {
            statement.bindNull(18);
        } else {
            statement.bindLong(18, (long) onDemandInt.intValue());
        }
        // immediate is always stored as 1 or 0, which is the value countCalls tests with immediate
        // = 1.
        statement.bindLong(19, (long) (analyticsEvent.immediate ? 1 : 0));
    }

    @Override
    public final String createQuery() {
        // The column order here fixes the bind numbers above, so adding or moving a column means
        // renumbering every bind call after it.
        return "INSERT OR ABORT INTO `o7_analytics_events` (`seqNum`,`gid`,`eid`,`rts`,`p1`,`p2`,`p3`,`p4`,`p5`,`data`,`reportingId`,`res`,`appVersion`,`sid`,`usid`,`wifi`,`rtzo`,`oDE`,`immediate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
