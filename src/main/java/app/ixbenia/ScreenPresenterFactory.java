package app.ixbenia;

import kotlinx.coroutines.CoroutineDispatcher;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import injection.Provider2;
import injection.ContextHolder;

import ads.core.lifecycle.AdLifecycleController;

import providers.LazyProvider;

import javax.inject.Provider;

import app.session2.SessionProvider;

import app.connectivity2.ConnectivityObserver;

import i9.AdProvider;

import app.remoteconfig.AppConfig;

/**
 * Provider that builds a new IxbeNiaHandler on every get() call and fills its fields from the
 * injected providers. Instances are never cached here.
 */
public final class ScreenPresenterFactory implements Provider2 {
    public final LazyProvider activityProvider;
    public final Provider settingsProvider;
    public final Provider configProvider;
    public final Provider sessionProvider;

    public final Provider analyticsProvider;
    public final Provider navigationProvider;
    public final ContextHolder lifecycleHolder;
    public final Provider themeProvider;
    public final Provider localeProvider;
    public final LazyProvider bannerProvider;

    public ScreenPresenterFactory(LazyProvider activityProvider, Provider settingsProvider,
            Provider configProvider, Provider sessionProvider, Provider analyticsProvider,
            Provider navigationProvider, ContextHolder lifecycleHolder,
            Provider themeProvider, Provider localeProvider,
            LazyProvider bannerProvider) {
        this.activityProvider = activityProvider;
        this.settingsProvider = settingsProvider;

        this.configProvider = configProvider;
        this.sessionProvider = sessionProvider;

        this.analyticsProvider = analyticsProvider;
        this.navigationProvider = navigationProvider;
        this.lifecycleHolder = lifecycleHolder;
        this.themeProvider = themeProvider;
        this.localeProvider = localeProvider;
        this.bannerProvider = bannerProvider;
    }

    @Override
    public final Object get() {
        AdLifecycleController controller = new IxbeNiaHandler();
        controller.activity = (Activity) this.activityProvider.get();
        controller.appConfig = (AppConfig) this.settingsProvider.get();

        // The value from configProvider is fetched and dropped. No controller field receives it.
        this.configProvider.get();
        // sessionManager and scopeHandle come straight from each provider's module, not through
        // get().
        controller.sessionManager = this.sessionProvider.module.provideSessionManager();

        controller.scopeHandle = this.analyticsProvider.module.provideScopeHandle();
        controller.dispatcher = (CoroutineDispatcher) this.navigationProvider.get();
        // lifecycle is read from the holder's stored instance, with no provider call.
        controller.lifecycle = (Lifecycle) this.lifecycleHolder.instance;
        // Provider names do not match what they supply: themeProvider gives the SessionProvider,
        // localeProvider the ConnectivityObserver and bannerProvider the AdProvider. A wrong type
        // throws ClassCastException.
        controller.sessionProvider = (SessionProvider) this.themeProvider.get();
        controller.connectivityObserver = (ConnectivityObserver) this.localeProvider.get();
        controller.adProvider = (AdProvider) this.bannerProvider.get();

        return controller;
    }
}
