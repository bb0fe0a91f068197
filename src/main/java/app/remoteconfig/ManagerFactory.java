/*
 * Dagger factory that builds a UserDataProvider, resolving all nine of its dependencies eagerly on
 * every get(). Eight come from injected providers. The ad ID marker comes instead from the static
 * Providers.cacheProvider. The InstalledAppsDeps comes from SessionDataFactory, so every
 * UserDataProvider gets a fresh one.
 */
package app.remoteconfig;

import android.content.Context;

import app.compliance.scanner.EnvironmentInfo;
import app.analytics.Analytics;
import app.config2.ScreenController;
import app.continuation.ContinuationMarker;
import app.country.CountryManager;
import app.di.Providers;
import app.di.InternalEnvironmentInfoProvider;

public final class ManagerFactory implements dagger.internal.Factory {
    public final javax.inject.Provider contextHolder;
    public final InternalEnvironmentInfoProvider environmentProvider;
    public final javax.inject.Provider configProvider;
    public final javax.inject.Provider countryProvider;
    public final SessionDataFactory sessionDataFactory;
    public final javax.inject.Provider analyticsProvider;
    public final javax.inject.Provider complianceProvider;
    public final javax.inject.Provider dispatcherProvider;

    public ManagerFactory(javax.inject.Provider contextInstance, InternalEnvironmentInfoProvider envProvider, javax.inject.Provider configProvider, javax.inject.Provider countryProvider, SessionDataFactory sessionDataFactory, javax.inject.Provider analyticsProvider, javax.inject.Provider complianceProvider, javax.inject.Provider dispatcherProvider) {
        this.contextHolder = contextInstance;
        this.environmentProvider = envProvider;
        this.configProvider = configProvider;
        this.countryProvider = countryProvider;
        this.sessionDataFactory = sessionDataFactory;
        this.analyticsProvider = analyticsProvider;
        this.complianceProvider = complianceProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        Context context = (Context) this.contextHolder.get();
        EnvironmentInfo environmentInfo = (EnvironmentInfo) this.environmentProvider.get();
        AppConfig appConfig = (AppConfig) this.configProvider.get();
        CountryManager countryManager = (CountryManager) this.countryProvider.get();
        // SessionDataFactory.get() constructs a new InstalledAppsDeps on each call rather than
        // returning a shared instance.
        InstalledAppsDeps sessionData = (InstalledAppsDeps) this.sessionDataFactory.get();
        Analytics analytics = (Analytics) this.analyticsProvider.get();
        ScreenController compliance = (ScreenController) this.complianceProvider.get();
        // Read from a static provider, not a constructor argument, so this dependency cannot be
        // changed by building the factory with different providers.
        ContinuationMarker adIdProvider = (ContinuationMarker) Providers.cacheProvider.get();
        kotlinx.coroutines.CoroutineDispatcher dispatcher = (kotlinx.coroutines.CoroutineDispatcher) this.dispatcherProvider.get();
        // The argument order must match UserDataProvider's constructor. Every cast above throws
        // ClassCastException if a provider yields a different type.
        return new UserDataProvider(context, environmentInfo, appConfig, countryManager, sessionData, analytics, compliance, adIdProvider, dispatcher);
    }
}
