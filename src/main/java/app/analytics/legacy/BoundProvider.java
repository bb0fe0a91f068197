/*
 * Dagger factory that builds a new EventMigrationCallback from the legacy event database and a
 * config provider.
 */
package app.analytics.legacy;

import app.event2.EventDatabaseFactory;
import javax.inject.Provider;

public final class BoundProvider implements dagger.internal.Factory {
    public final EventDatabaseFactory contextProvider;
    public final Provider configProvider;

    public BoundProvider(EventDatabaseFactory contextProvider, Provider configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        // DoubleCheck.provider wraps the config provider, so the callback's first get creates the
        // value and later gets reuse it.
        return new EventMigrationCallback((LegacyEventDatabase) this.contextProvider.get(), dagger.internal.DoubleCheck.provider(this.configProvider));
    }
}
