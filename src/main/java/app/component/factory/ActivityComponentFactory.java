/*
 * Builds a new ad lifecycle controller on every get() call and fills its fields from ten injected
 * providers. Most providers are read through get(), while two are cast to ServiceProvider and read
 * through their component's scopes. The timer provider's value goes in through setAdUnit after all
 * fields are assigned.
 */
package app.component.factory;

import i9.AdProvider;
import kotlinx.coroutines.CoroutineDispatcher;
import app.connectivity2.ConnectivityObserver;
import app.remoteconfig.AppConfig;
import app.session2.SessionProvider;

import app.activity.ServiceProvider;

import javax.inject.Provider;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

public final class ActivityComponentFactory implements Provider {
    public final Provider activityProvider;
    public final Provider adsDataProvider;
    public final Provider analyticsProvider;
    public final Provider clockProvider;
    public final Provider consentProvider;
    public final Provider lifecycleOwner;
    public final Provider networkProvider;
    public final Provider preferencesProvider;
    public final Provider settingsProvider;
    public final Provider timerProvider;

    /**
     * All ten parameters share the raw Provider type, so the compiler cannot catch swapped
     * arguments. Callers must keep this positional order, which differs from the field declaration
     * order.
     */
    public ActivityComponentFactory(Provider activityProvider, Provider preferencesProvider, Provider analyticsProvider, Provider adsDataProvider, Provider settingsProvider, Provider consentProvider, Provider lifecycleOwner, Provider networkProvider, Provider clockProvider, Provider timerProvider) {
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

    /**
     * The casts below fix what each provider must yield, whatever its field name: for example,
     * consentProvider must yield a CoroutineDispatcher, clockProvider a ConnectivityObserver and
     * timerProvider an AdProvider.
     */
    @Override
    public Object get() {
        // The controller this factory makes is the manual-news one of its package (LanviTecSession).
        LanviTecSession adLifecycleController = new LanviTecSession();
        adLifecycleController.activity = (Activity) this.activityProvider.get();
        adLifecycleController.environmentInfo = (AppConfig) this.preferencesProvider.get();
        this.analyticsProvider.get();
        // These two read the scopes from the providers' component directly instead of get().
        adLifecycleController.defaultScope = ((ServiceProvider) this.adsDataProvider).component.defaultScope();
        adLifecycleController.mainScope = ((ServiceProvider) this.settingsProvider).component.mainScope();
        adLifecycleController.mainDispatcher = (CoroutineDispatcher) this.consentProvider.get();
        // The lifecycle instance the holder was made with.
        adLifecycleController.lifecycle = (Lifecycle) this.lifecycleOwner.get();
        adLifecycleController.session = (SessionProvider) this.networkProvider.get();
        adLifecycleController.connectivityObserver = (ConnectivityObserver) this.clockProvider.get();
        adLifecycleController.setAdUnit((AdProvider) this.timerProvider.get());
        return adLifecycleController;
    }
}
