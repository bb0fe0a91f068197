package app.event2;

import android.content.Context;

import app.analytics.legacy.LegacyEventDatabase;
import inject.Provider2;
import welcome.ContextProvider;

public final class EventDatabaseFactory implements Provider2 {
    public final ContextProvider contextSupplier;

    public EventDatabaseFactory(ContextProvider contextProvider) {
        this.contextSupplier = contextProvider;
    }

    @Override
    public Object get() {
        // Yields null when no bqevent.db file exists, so callers must handle a missing legacy
        // database.
        Context context = (Context) this.contextSupplier.get();
        Object obj = null;
        if (context.getDatabasePath("bqevent.db").exists()) {
            obj = new LegacyEventDatabase(context, null);
        }
        return obj;
    }
}
