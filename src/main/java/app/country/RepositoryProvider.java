/*
 * Injection provider that builds a new CountryManager on each get() from analytics, remote config
 * and a country repository. CountryRepositoryProvider also creates a new repository on every call,
 * so no two managers from this provider share one.
 */
package app.country;

import app.analytics.Analytics;
import app.remoteconfig.AppConfig;
import javax.inject.Provider;


public final class RepositoryProvider implements javax.inject.Provider {
    public final Provider userProvider;
    public final Provider observableProvider;
    public final CountryRepositoryProvider storeProvider;

    public RepositoryProvider(Provider provider, Provider provider2, CountryRepositoryProvider countryRepositoryProvider) {
        this.userProvider = provider;
        this.observableProvider = provider2;
        this.storeProvider = countryRepositoryProvider;
    }

    @Override
    public Object get() {
        return new CountryManager((Analytics) this.userProvider.get(), (AppConfig) this.observableProvider.get(), (CountryManagerRepository) this.storeProvider.get());
    }
}
