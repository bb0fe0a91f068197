/*
 * Builds a fresh AutoNewsPromoController on every get, starting from a RequestExecution and then
 * filling in its activity, config, two scopes, dispatcher, lifecycle, session, connectivity
 * observer and ad unit from the injected providers. The mediaProvider and sessionProvider
 * arguments must be ServiceProvider instances, since their component is used directly for the two
 * scopes; any other Provider makes get throw ClassCastException. Every other value comes from its
 * provider's get at the moment of the call.
 */
package app.presenter;

import kotlinx.coroutines.CoroutineDispatcher;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import app.remoteconfig.AppConfig;
import app.session2.SessionProvider;
import app.connectivity2.ConnectivityObserver;

import i9.AdProvider;


import app.activity.ServiceProvider;

import javax.inject.Provider;






public final class PresenterFactory implements Provider {
    public final Provider parentProvider;
    public final Provider activityProvider;
    public final Provider appStateProvider;
    public final Provider configProvider;
    public final Provider mediaProvider;
    public final Provider sessionProvider;
    public final Provider dispatcherProvider;
    public final Provider lifecycleProvider;
    public final Provider consentProvider;
    public final Provider trackerProvider;
    public final Provider storageProvider;

    /**
     * The eleven providers are stored in argument order, and contextHolder ends up as
     * lifecycleProvider.
     */
    public PresenterFactory(Provider provider3, Provider activityProvider, Provider appStateProvider, Provider configProvider, Provider mediaProvider, Provider sessionProvider, Provider dispatcherProvider, Provider contextHolder, Provider consentProvider, Provider trackerProvider, Provider storageProvider) {
        this.parentProvider = provider3;
        this.activityProvider = activityProvider;
        this.appStateProvider = appStateProvider;
        this.configProvider = configProvider;
        this.mediaProvider = mediaProvider;
        this.sessionProvider = sessionProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.lifecycleProvider = contextHolder;
        this.consentProvider = consentProvider;
        this.trackerProvider = trackerProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public Object get() {
        RequestExecution requestExecution = (RequestExecution) this.parentProvider.get();
        AutoNewsPromoController homeController = new AutoNewsPromoController(requestExecution);
        Activity adProvider = (Activity) this.activityProvider.get();
        AppConfig appStateFacade = (AppConfig) this.appStateProvider.get();
        this.configProvider.get();
        // Both scopes are read from the providers' component directly, not through get().
        homeController.defaultScope = ((ServiceProvider) this.mediaProvider).component.defaultScope();
        homeController.mainScope = ((ServiceProvider) this.sessionProvider).component.mainScope();
        CoroutineDispatcher mainThreadPoster = (CoroutineDispatcher) this.dispatcherProvider.get();
        // The lifecycle instance the holder was made with.
        Lifecycle mainThreadPoster2 = (Lifecycle) this.lifecycleProvider.get();
        // Local names do not match their sources: consentProvider yields the SessionProvider,
        // trackerProvider the ConnectivityObserver and storageProvider the AdProvider.
        SessionProvider mediaProvider = (SessionProvider) this.consentProvider.get();
        ConnectivityObserver sessionProvider = (ConnectivityObserver) this.trackerProvider.get();
        AdProvider dispatcherProvider = (AdProvider) this.storageProvider.get();
        homeController.activity = adProvider;
        homeController.environmentInfo = appStateFacade;
        homeController.mainDispatcher = mainThreadPoster;
        homeController.lifecycle = mainThreadPoster2;
        homeController.session = mediaProvider;
        homeController.connectivityObserver = sessionProvider;
        // The ad unit goes through setAdUnit rather than a field assignment, as the last step
        // before returning.
        homeController.setAdUnit(dispatcherProvider);
        return homeController;
    }
}
