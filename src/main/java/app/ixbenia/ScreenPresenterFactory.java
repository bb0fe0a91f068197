/*
 * Builds an ad lifecycle controller on each get() call by pulling values from injected providers
 * in a fixed order, casting each to the type of the controller field it fills, and returning the
 * result as a plain Object. Eight providers are read through get(), while two others are cast to
 * ServiceProvider so their scopes can be read from the component. The only state is the ten
 * providers captured at construction, so repeated calls share whatever those providers hand out.
 */
package app.ixbenia;

import kotlinx.coroutines.CoroutineDispatcher;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import app.activity.ServiceProvider;

import ads.core.lifecycle.AdLifecycleController;

import javax.inject.Provider;

import app.session2.SessionProvider;

import app.connectivity2.ConnectivityObserver;

import i9.AdProvider;

import app.remoteconfig.AppConfig;

/**
 * Provider that builds a new IxbeNiaHandler on every get() call and fills its fields from the
 * injected providers. Instances are never cached here.
 */
public final class ScreenPresenterFactory implements Provider {
    /**
     * Field names do not describe what each provider yields; match them by the casts in get(). For
     * example, settingsProvider yields the AppConfig, themeProvider the SessionProvider and
     * localeProvider the ConnectivityObserver.
     */
    public final Provider activityProvider;
    public final Provider settingsProvider;
    public final Provider configProvider;
    public final Provider sessionProvider;

    public final Provider analyticsProvider;
    public final Provider navigationProvider;
    public final Provider lifecycleHolder;
    public final Provider themeProvider;
    public final Provider localeProvider;
    public final Provider bannerProvider;

    /**
     * Every parameter has the raw Provider type, so swapping two arguments still compiles and
     * fails only later, as a ClassCastException inside get().
     */
    public ScreenPresenterFactory(Provider activityProvider, Provider settingsProvider,
            Provider configProvider, Provider sessionProvider, Provider analyticsProvider,
            Provider navigationProvider, Provider lifecycleHolder,
            Provider themeProvider, Provider localeProvider,
            Provider bannerProvider) {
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
        controller.environmentInfo = (AppConfig) this.settingsProvider.get();

        this.configProvider.get();
        // The two scopes come straight from each provider's component, not through get().
        controller.defaultScope = ((ServiceProvider) this.sessionProvider).component.defaultScope();

        // Like sessionProvider, this provider must really be a ServiceProvider, or the cast
        // throws.
        controller.mainScope = ((ServiceProvider) this.analyticsProvider).component.mainScope();
        controller.mainDispatcher = (CoroutineDispatcher) this.navigationProvider.get();
        // lifecycle is the holder's stored instance.
        controller.lifecycle = (Lifecycle) this.lifecycleHolder.get();
        controller.session = (SessionProvider) this.themeProvider.get();
        controller.connectivityObserver = (ConnectivityObserver) this.localeProvider.get();
        // The ad unit goes through setAdUnit rather than direct field assignment, and it is the
        // last step, after every other field is filled.
        controller.setAdUnit((AdProvider) this.bannerProvider.get());

        return controller;
    }
}
