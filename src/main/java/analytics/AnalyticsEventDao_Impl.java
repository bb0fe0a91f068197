package analytics;

import app.billing.db.BillingSharedStatement;
import app.billing.db.PurchaseEventUpdateAdapter;

import com.ixtenix.felis.core.analytics.tracker.o7.database.FelisDatabase_Impl;

/**
 * Holds the database and the adapters. EventQueryCallable runs its queries directly against the
 * database field.
 */
public final class AnalyticsEventDao_Impl implements RequestExecution {
    public AnalyticsEventDao_Impl(FelisDatabase_Impl felisDatabase_Impl) {
        new PurchaseEventUpdateAdapter(felisDatabase_Impl, 1);
        this.database = felisDatabase_Impl;
        this.insertionAdapter = new EventInsertionAdapter(felisDatabase_Impl);
        this.queryAdapter = new BillingSharedStatement(felisDatabase_Impl, 4);
    }

    public final BillingSharedStatement queryAdapter;
    public final FelisDatabase_Impl database;
    public final EventInsertionAdapter insertionAdapter;
}
