package app.services4;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import ads.core.lifecycle.AdLifecycleController;
import app.connectivity2.ConnectivityObserver;
import app.remoteconfig.AppConfig;
import app.session2.SessionProvider;
import i9.AdProvider;
import kotlinx.coroutines.CoroutineDispatcher;
import javax.inject.Provider;

/**
 * A full-screen controller that a service loader provides (the rewarded clip's, the game's
 * interstitial), with its fields filled from the activity's providers as ScreenProvider fills the
 * interstitial it builds itself. Same argument order as ScreenProvider, after the loaded controller.
 */
public final class ServiceLoadedControllerProvider implements dagger.internal.Factory {
    public final Provider controllerProvider;
    public final Provider activityProvider;
    public final Provider settingsProvider;
    public final Provider configProvider;
    public final Provider dispatcherProvider;
    public final Provider networkProvider;
    public final Provider fragmentProvider;
    public final Provider lifecycleHolder;
    public final Provider sessionProvider;
    public final Provider storageProvider;
    public final Provider serviceProvider;

    public ServiceLoadedControllerProvider(Provider controllerProvider, Provider activityProvider, Provider settingsProvider,
                                           Provider configProvider, Provider dispatcherProvider, Provider networkProvider,
                                           Provider fragmentProvider, Provider lifecycleHolder, Provider sessionProvider,
                                           Provider storageProvider, Provider serviceProvider) {
        this.controllerProvider = controllerProvider;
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
        // None loaded: nothing to fill.
        AdLifecycleController instance = (AdLifecycleController) controllerProvider.get();
        if (instance == null) {
            return null;
        }
        instance.activity = (Activity) activityProvider.get();
        instance.environmentInfo = (AppConfig) settingsProvider.get();
        configProvider.get();
        instance.defaultScope = ((app.activity.ServiceProvider) dispatcherProvider).component.defaultScope();
        instance.mainScope = ((app.activity.ServiceProvider) networkProvider).component.mainScope();
        instance.mainDispatcher = (CoroutineDispatcher) fragmentProvider.get();
        instance.lifecycle = (Lifecycle) lifecycleHolder.get();
        instance.session = (SessionProvider) sessionProvider.get();
        instance.connectivityObserver = (ConnectivityObserver) storageProvider.get();
        instance.setAdUnit((AdProvider) serviceProvider.get());
        return instance;
    }
}
