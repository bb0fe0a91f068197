package app.component.factory;

import i9.AdProvider;
import kotlinx.coroutines.CoroutineDispatcher;
import app.connectivity2.ConnectivityObserver;
import app.remoteconfig.AppConfig;
import app.session2.SessionProvider;

import app.di.ContextHolder;


import app.di.provider.LazyProvider;

import javax.inject.Provider;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

/**
 * Each get() builds a new AdLifecycleController and calls every provider once, in the order below.
 */
public final class ActivityComponentFactory implements Provider {
    public final LazyProvider activityProvider;
    public final Provider adsDataProvider;
    public final Provider analyticsProvider;
    public final Provider clockProvider;
    public final Provider consentProvider;
    public final ContextHolder lifecycleOwner;
    public final Provider networkProvider;
    public final Provider preferencesProvider;
    public final Provider settingsProvider;
    public final LazyProvider timerProvider;

    /**
     * Wiring is positional, and the field names don't match what they supply. For example,
     * preferencesProvider fills adsProvider and clockProvider fills connectivityObserver. Check
     * get() before reordering arguments.
     */
    public ActivityComponentFactory(LazyProvider activityProvider, Provider preferencesProvider, Provider analyticsProvider, Provider adsDataProvider, Provider settingsProvider, Provider consentProvider, ContextHolder lifecycleOwner, Provider networkProvider, Provider clockProvider, LazyProvider timerProvider) {
        this.activityProvider = activityProvider;
        this.preferencesProvider = preferencesProvider;
        this.analyticsProvider = analyticsProvider;
        this.adsDataProvider = adsDataProvider;
        this.settingsProvider = settingsProvider;
        this.consentProvider = consentProvider;
        this.lifecycleOwner = lifecycleOwner;
        this.networkProvider = networkProvider;
        this.clockProvider = clockProvider;
        this.timerProvider = timerProvider;
    }

    @Override
    public Object get() {
        AdLifecycleController adLifecycleController = new AdLifecycleController();
        // Each cast throws ClassCastException if its provider returns another type.
        adLifecycleController.activity = (Activity) this.activityProvider.get();
        adLifecycleController.adsProvider = (AppConfig) this.preferencesProvider.get();
        this.analyticsProvider.get();
        // These two call the provider's module directly instead of get().
        adLifecycleController.defaultScope = this.adsDataProvider.module.provideDefaultScope();
        adLifecycleController.mainScope = this.settingsProvider.module.provideMainScope();
        adLifecycleController.mainDispatcher = (CoroutineDispatcher) this.consentProvider.get();
        // Read straight from value, not through a provider call.
        adLifecycleController.lifecycle = (Lifecycle) this.lifecycleOwner.value;
        adLifecycleController.session = (SessionProvider) this.networkProvider.get();
        adLifecycleController.connectivityObserver = (ConnectivityObserver) this.clockProvider.get();
        adLifecycleController.adUnit = (AdProvider) this.timerProvider.get();
        return adLifecycleController;
    }
}
