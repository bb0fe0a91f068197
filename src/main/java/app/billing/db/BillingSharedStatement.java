/*
 * Supplies the fixed SQL for a reusable Room statement, chosen by kind: delete or update a
 * purchase row by id (kinds 0 to 3), or otherwise delete the oldest analytics event.
 */
package app.billing.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BillingSharedStatement extends SharedSQLiteStatement {
    public final int kind;
    public BillingSharedStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM purchases WHERE id = ?";
            case 1:
                return "UPDATE purchases SET prS = ? WHERE id = ?";
            case 2:
                return "UPDATE purchases SET vS = ? WHERE id = ?";
            case 3:
                return "UPDATE purchases SET vS = ?, vD = ? WHERE id = ?";
            default:
                // Any kind outside 0 to 3 lands here; the subquery picks the single row with the
                // smallest seqNum, so one call removes at most one event.
                return "DELETE FROM o7_analytics_events WHERE seqNum IN (SELECT seqNum FROM o7_analytics_events ORDER BY seqNum ASC LIMIT 1)";
        }
    }
}
