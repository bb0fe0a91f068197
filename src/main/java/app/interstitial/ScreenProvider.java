package app.interstitial;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import Rc.F_2;
import i9.AdProvider;
import app.connectivity2.ConnectivityObserver;
import app.remoteconfig.AppConfig;
import app.session2.SessionProvider;
import welcome.ContextProvider;

/**
 * Creates an InterstitialDelegate and fills its fields from the given providers.
 */
public final class ScreenProvider implements mc.c {

    public final nc.a_2 activityProvider;
    public final ContextProvider settingsProvider;
    public final ContextProvider configProvider;
    public final ContextProvider dispatcherProvider;
    public final ContextProvider networkProvider;
    public final ContextProvider fragmentProvider;
    public final mc.d_2 lifecycleHolder;
    public final ContextProvider sessionProvider;
    public final ContextProvider storageProvider;
    public final nc.a_2 serviceProvider;

    public ScreenProvider(nc.a_2 activityProvider,
                          ContextProvider settingsProvider,
                          ContextProvider configProvider,
                          ContextProvider dispatcherProvider,
                          ContextProvider networkProvider,
                          ContextProvider fragmentProvider,
                          mc.d_2 lifecycleHolder,
                          ContextProvider sessionProvider,
                          ContextProvider storageProvider,
                          nc.a_2 serviceProvider) {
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

    /**
     * Builds a new delegate on every call; nothing is cached. The provider names do not match the
     * fields they fill. networkProvider supplies the main scope and storageProvider supplies the
     * connectivity observer. Each cast throws ClassCastException if a provider yields another
     * type. The two scopes come from the providers' components rather than from get().
     */
    @Override
    public Object get() {
        var instance = new InterstitialDelegate();
        instance.activity = (Activity) activityProvider.get();
        instance.adsProvider = (AppConfig) settingsProvider.get();
        configProvider.get();
        instance.defaultScope = dispatcherProvider.component.defaultScope();
        instance.mainScope = networkProvider.component.mainScope();
        instance.mainDispatcher = (F_2) fragmentProvider.get();
        instance.lifecycle = (Lifecycle) lifecycleHolder.a;
        instance.session = (SessionProvider) sessionProvider.get();
        instance.connectivityObserver = (ConnectivityObserver) storageProvider.get();
        instance.adUnit = (AdProvider) serviceProvider.get();
        return instance;
    }
}
