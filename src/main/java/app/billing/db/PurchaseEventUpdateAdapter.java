/*
 * Room's deletion-or-update adapter compiles the SQL from createQuery and calls bind once per
 * entity. Kind 0 binds a single value, and every other kind binds three values in the order of the
 * ? marks.
 */
package app.billing.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import analytics.AnalyticsEventUpdate;

import com.ixtenix.felis.billing.core.database.Purchase;

/**
 * Deletes purchases by id (kind 0) or updates analytics events by sequence number (other kinds).
 */
public final class PurchaseEventUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final int kind;
    public PurchaseEventUpdateAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `purchases` WHERE `id` = ?";
            default:
                // UPDATE OR ABORT stops the statement with an error if the new seqNum conflicts
                // with a constraint.
                return "UPDATE OR ABORT `o7_analytics_events` SET `seqNum` = ?,`immediate` = ? WHERE `seqNum` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object entity) {
        // SQLite has no boolean type, so immediate is stored as 1 or 0; it starts at 1 and drops
        // to 0 only when getImmediate is false.
        long immediate = 1;
        switch (this.kind) {
            case 0:
                stmt.bindLong(1, ((Purchase) entity).getId());
                return;
            default:
                AnalyticsEventUpdate update = (AnalyticsEventUpdate) entity;
                stmt.bindLong(1, update.getSequenceNumber());
                if (!update.getImmediate()) {
                    immediate = 0;
                }
                stmt.bindLong(2, immediate);
                // The new value and the WHERE key both come from getSequenceNumber, so the matched
                // row keeps its seqNum and only immediate can change.
                stmt.bindLong(3, update.getSequenceNumber());
                return;
        }
    }
}
