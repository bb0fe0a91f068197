package app.analytics.legacy;

import app.event2.EventDatabaseFactory;
import welcome.ContextProvider;

public final class BoundProvider implements mc.c {
    public final EventDatabaseFactory contextProvider;
    public final ContextProvider configProvider;

    public BoundProvider(EventDatabaseFactory contextProvider, ContextProvider configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        return new EventMigrationCallback((LegacyEventDatabase) this.contextProvider.get(), mc.b_2.b(this.configProvider));
    }
}
