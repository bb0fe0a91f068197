/*
 * Provides the legacy event database, but only when the bqevent.db file already exists for the
 * supplied context.
 */
package app.event2;

import android.content.Context;

import app.analytics.legacy.LegacyEventDatabase;
import javax.inject.Provider;


public final class EventDatabaseFactory implements Provider {
    public final Provider contextSupplier;

    public EventDatabaseFactory(Provider contextProvider) {
        this.contextSupplier = contextProvider;
    }

    @Override
    public Object get() {
        Context context = (Context) this.contextSupplier.get();
        Object obj = null;
        // With no existing file, get() returns null, so callers must handle a missing database.
        if (context.getDatabasePath("bqevent.db").exists()) {
            obj = new LegacyEventDatabase(context);
        }
        return obj;
    }
}
