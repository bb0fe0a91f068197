/*
 * Builds a new AnalyticsConnectionManager on each get() from the application component and the
 * Analytics instance supplied by the second provider.
 */
package app.billing2;

import app.activity.ServiceProvider;
import app.analytics.Analytics;
import components.ApplicationComponent;
import javax.inject.Provider;

public final class SessionProvider implements Provider {
    public final ServiceProvider coreProvider;
    public final ServiceProvider cacheProvider;

    public SessionProvider(ServiceProvider serviceProvider, ServiceProvider serviceProvider2) {
        this.coreProvider = serviceProvider;
        this.cacheProvider = serviceProvider2;
    }

    @Override
    public Object get() {
        ApplicationComponent applicationComponent = this.coreProvider.component.applicationComponent();
        // cacheProvider must yield an Analytics; any other type fails the cast.
        return new AnalyticsConnectionManager(applicationComponent, (Analytics) this.cacheProvider.get());
    }
}
