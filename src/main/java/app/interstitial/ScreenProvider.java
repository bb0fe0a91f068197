/*
 * Builds a new InterstitialDelegate on each get() and fills it from ten injected providers. These
 * supply its activity, config, scopes, dispatcher, lifecycle, session, connectivity observer and
 * ad unit. fill applies the same wiring to any AdLifecycleController created elsewhere. Nothing is
 * cached, so each call yields a fresh instance and reads the providers again.
 */
package app.interstitial;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import kotlinx.coroutines.CoroutineDispatcher;
import i9.AdProvider;
import app.connectivity2.ConnectivityObserver;
import app.remoteconfig.AppConfig;
import app.session2.SessionProvider;
import javax.inject.Provider;

/**
 * Creates an InterstitialDelegate and fills its fields from the given providers.
 */
public final class ScreenProvider implements dagger.internal.Factory {

    public final javax.inject.Provider activityProvider;
    public final Provider settingsProvider;
    public final Provider configProvider;
    public final Provider dispatcherProvider;
    public final Provider networkProvider;
    public final Provider fragmentProvider;
    public final javax.inject.Provider lifecycleHolder;
    public final Provider sessionProvider;
    public final Provider storageProvider;
    public final javax.inject.Provider serviceProvider;

    public ScreenProvider(javax.inject.Provider activityProvider,
                          Provider settingsProvider,
                          Provider configProvider,
                          Provider dispatcherProvider,
                          Provider networkProvider,
                          Provider fragmentProvider,
                          javax.inject.Provider lifecycleHolder,
                          Provider sessionProvider,
                          Provider storageProvider,
                          javax.inject.Provider serviceProvider) {
        this.activityProvider = activityProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.networkProvider = networkProvider;
        this.fragmentProvider = fragmentProvider;
        this.lifecycleHolder = lifecycleHolder;
        this.sessionProvider = sessionProvider;
        this.storageProvider = storageProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public Object get() {
        return fill(new InterstitialDelegate());
    }

    /** Fills a controller built elsewhere (the service-loaded full-screen ones) as get() fills its own. */
    public Object fill(ads.core.lifecycle.AdLifecycleController instance) {
        // Each provider's value is cast to its field's type, so a mismatched provider throws
        // ClassCastException here and leaves the instance partly filled.
        instance.activity = (Activity) activityProvider.get();
        instance.environmentInfo = (AppConfig) settingsProvider.get();
        configProvider.get();
        // dispatcherProvider and networkProvider must be app.activity.ServiceProvider instances.
        // Their get() is never called, only their component's defaultScope() and mainScope(), so
        // their index has no effect here.
        instance.defaultScope = ((app.activity.ServiceProvider) dispatcherProvider).component.defaultScope();
        instance.mainScope = ((app.activity.ServiceProvider) networkProvider).component.mainScope();
        instance.mainDispatcher = (CoroutineDispatcher) fragmentProvider.get();
        instance.lifecycle = (Lifecycle) lifecycleHolder.get();
        instance.session = (SessionProvider) sessionProvider.get();
        instance.connectivityObserver = (ConnectivityObserver) storageProvider.get();
        // The ad unit is set through setAdUnit last, after every field above is assigned.
        instance.setAdUnit((AdProvider) serviceProvider.get());
        return instance;
    }
}
