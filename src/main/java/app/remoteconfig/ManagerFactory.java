package app.remoteconfig;

import android.content.Context;

import app.compliance.scanner.EnvironmentInfo;
import app.analytics.Analytics;
import app.config2.ScreenController;
import app.continuation.ContinuationMarker;
import app.country.CountryManager;
import app.di.Providers;
import app.di.InternalEnvironmentInfoProvider;

/**
 * Builds a new UserDataProvider on each get(), resolving all nine dependencies at that moment.
 */
public final class ManagerFactory implements mc.c {
    public final mc.d_2 contextHolder;
    public final InternalEnvironmentInfoProvider environmentProvider;
    public final mc.a_2 configProvider;
    public final mc.a_2 countryProvider;
    public final SessionDataFactory sessionDataFactory;
    public final mc.a_2 analyticsProvider;
    public final nc.a_2 complianceProvider;
    public final nc.a_2 dispatcherProvider;

    public ManagerFactory(mc.d_2 contextInstance, InternalEnvironmentInfoProvider envProvider, mc.a_2 configProvider, mc.a_2 countryProvider, SessionDataFactory sessionDataFactory, mc.a_2 analyticsProvider, nc.a_2 complianceProvider, nc.a_2 dispatcherProvider) {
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
        Context context = (Context) this.contextHolder.a;
        EnvironmentInfo environmentInfo = (EnvironmentInfo) this.environmentProvider.get();
        AppConfig appConfig = (AppConfig) this.configProvider.get();
        CountryManager countryManager = (CountryManager) this.countryProvider.get();
        // Called directly, so every UserDataProvider gets its own new InstalledAppsDeps rather
        // than a shared one.
        InstalledAppsDeps sessionData = (InstalledAppsDeps) this.sessionDataFactory.get();
        Analytics analytics = (Analytics) this.analyticsProvider.get();
        ScreenController compliance = (ScreenController) this.complianceProvider.get();
        // Taken from the static Providers.cacheProvider, not from a constructor argument, so one
        // factory instance cannot swap it for another.
        ContinuationMarker adIdProvider = (ContinuationMarker) Providers.cacheProvider.get();
        Rc.F_2 dispatcher = (Rc.F_2) this.dispatcherProvider.get();
        return new UserDataProvider(context, environmentInfo, appConfig, countryManager, sessionData, analytics, compliance, adIdProvider, dispatcher);
    }
}
