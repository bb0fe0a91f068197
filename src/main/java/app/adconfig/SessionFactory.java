/*
 * Dagger factory that builds a new AppEnvironment on each get call. It draws from an
 * environment-info provider, a compliance-hook provider and an ad-settings provider.
 */
package app.adconfig;

import ad.providers.ComponentAccessor;
import ad.providers.FactoryProvider;
import app.compliance.scanner.ComplianceHook;
import app.compliance.scanner.EnvironmentInfo;
import i9.AdSettings;

public final class SessionFactory implements dagger.internal.Factory {
    public final FactoryProvider contextProvider;
    public final ComponentAccessor configProvider;
    public final javax.inject.Provider trackerProvider;

    public SessionFactory(FactoryProvider factoryProvider, ComponentAccessor componentAccessor, javax.inject.Provider contextHolder) {
        this.contextProvider = factoryProvider;
        this.configProvider = componentAccessor;
        this.trackerProvider = contextHolder;
    }

    @Override
    public final Object get() {
        // Each provider is queried in constructor order and its value cast to the expected type; a
        // mismatch throws ClassCastException before construction.
        return new AppEnvironment(
                (EnvironmentInfo) this.contextProvider.get(),
                (ComplianceHook) this.configProvider.get(),
                (AdSettings) this.trackerProvider.get());
    }
}
