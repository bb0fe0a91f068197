/*
 * Dagger factory that assembles an AnalyticsEventForwarder from three injected providers, asking
 * each one for a value on every get call.
 */
package app.adconfig;

import ad.providers.ConfigProvider;
import app.analytics.Analytics;

public final class SessionComponentFactory implements dagger.internal.Factory {
    public final javax.inject.Provider configProvider;
    public final ConfigProvider storeProvider;
    public final javax.inject.Provider managerProvider;

    public SessionComponentFactory(javax.inject.Provider lazyProvider, ConfigProvider analyticsProvider, javax.inject.Provider serviceProvider) {
        this.configProvider = lazyProvider;
        this.storeProvider = analyticsProvider;
        this.managerProvider = serviceProvider;
    }

    @Override
    public final Object get() {
        // Arguments go in the order config, analytics, service; a provider that yields the wrong
        // type fails here with ClassCastException.
        return new AnalyticsEventForwarder((SessionConfig) this.configProvider.get(), (Analytics) this.storeProvider.get(), (RealtimeEventService) this.managerProvider.get());
    }
}
