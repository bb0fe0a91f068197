package app.adconfig;

import ad.providers.AnalyticsProvider;
import app.analytics.Analytics;

public final class SessionComponentFactory implements mc.c {
    public final nc.a_2 configProvider;
    public final AnalyticsProvider storeProvider;
    public final mc.e managerProvider;

    public SessionComponentFactory(nc.a_2 lazyProvider, AnalyticsProvider analyticsProvider, mc.e serviceProvider) {
        this.configProvider = lazyProvider;
        this.storeProvider = analyticsProvider;
        this.managerProvider = serviceProvider;
    }

    @Override
    public final Object get() {
        return new AnalyticsEventForwarder((SessionConfig) this.configProvider.get(), (Analytics) this.storeProvider.get(), (RealtimeEventService) this.managerProvider.get());
    }
}
