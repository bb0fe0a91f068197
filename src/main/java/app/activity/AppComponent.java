/*
 * Builds the activity-scoped provider graph for the video gallery in its constructor. Index-based
 * ServiceProviders read members of the app component, and factories turn them into services.
 * DoubleCheck wrappers then make the banner, MREC, player-data and presenter objects single per
 * component instance. Construction order matters because later factories take earlier wrapped
 * providers: the presenter factory consumes dataProvider. The tracker getter bypasses this graph
 * and reads the global scene component on each call.
 */
package app.activity;

import androidx.fragment.app.FragmentActivity;

import app.ads2.BannerController;
import app.ads2.ConfigFactory;
import app.ads2.DefaultsFactory;
import app.ads2.MrecController;
import app.ads2.ReporterFactory;
import app.ads2.SessionFactory;
import app.component.AppComponent2;
import app.dialog.CompositeHelper;
import app.signature.RsaSignatureVerifier;
import app.videogallery.PlayerProvider;

/**
 * Activity-scoped component that wires the video gallery providers.
 */
public final class AppComponent implements Module {

    /**
     * appComponent and baseComponent are assigned the same reference, so either name reaches one
     * object.
     */
    public final AppComponent2 appComponent;
    /** The app's component, as the player screen's view model factory names it. */
    public final AppComponent2 baseComponent;
    public final RsaSignatureVerifier adapterModule;
    public final di.ContextHolder activityProvider;
    public final javax.inject.Provider<BannerController> bannerProvider;
    public final javax.inject.Provider<MrecController> mrecProvider;
    public final javax.inject.Provider dataProvider;
    public final javax.inject.Provider presenterProvider;

    public AppComponent(CompositeHelper set,
                                 AppComponent2 appComponent,
                                 RsaSignatureVerifier adapterModule,
                                 FragmentActivity activity) {
        this.appComponent = appComponent;
        this.baseComponent = appComponent;
        this.adapterModule = adapterModule;
        // The activity is wrapped once, so every activity-dependent provider below shares one
        // holder.
        this.activityProvider = di.ContextHolder.of(activity);

        var sessionProvider = new SessionProvider(this.activityProvider);
        // DoubleCheck creates the banner controller on the first get() and returns that same
        // instance afterwards.
        this.bannerProvider = dagger.internal.DoubleCheck.provider(new SessionFactory(sessionProvider));

        var reporterProvider = new ReporterProvider(this.activityProvider);
        this.mrecProvider = dagger.internal.DoubleCheck.provider(new ReporterFactory(reporterProvider));

        var cacheJobProvider = new ServiceProvider(appComponent, 3);
        // Index 5 yields the component's apiClient(). ServiceProviderImpl and FeatureProvider each
        // cast it to Retrofit and create their service from it, so it must stay a Retrofit.
        var itemApiProvider = new ServiceProvider(appComponent, 5);
        var serviceProviderImpl = new ServiceProviderImpl(set, itemApiProvider);
        var featureProvider = new FeatureProvider(set, itemApiProvider);
        var cacheKeyProvider = new ServiceProvider(appComponent, 0);
        var screenProvider = new ServiceProvider(appComponent, 1);

        var dispatcherProvider = new ServiceProvider(appComponent, 2);
        var defaultsFactory = new DefaultsFactory();
        // PlayerProvider's arguments are positional. Indices 3, 0, 1 and 2 hand it the
        // interstitial presenter, cache validator, offer resolver and dispatcher() in that order,
        // so swapping providers changes what the player receives.
        var playerProvider = new PlayerProvider(cacheJobProvider, serviceProviderImpl, featureProvider, cacheKeyProvider, screenProvider, dispatcherProvider, defaultsFactory);
        this.dataProvider = dagger.internal.DoubleCheck.provider(playerProvider);

        var supervisorProvider = new ServiceProvider(appComponent, 4);
        var configProvider = new ConfigProvider(activityProvider);

        var renderProvider = new ServiceProvider2(activityProvider);
        // Reading dataProvider here needs it assigned first, so the presenter factory shares the
        // same single player-data instance.
        var configFactory = new ConfigFactory(supervisorProvider, configProvider, renderProvider, dataProvider);
        this.presenterProvider = dagger.internal.DoubleCheck.provider(configFactory);
    }

    /** The video gallery's tracker (the gallery services' one), which the showcase's clicks report to. */
    public final app.storage2.VideoGalleryTracker getVideoGalleryTracker() {
        // Fetches gateway through the global SceneLauncher on each call, not through this
        // component's providers; a gateway value of another type throws ClassCastException.
        return (app.storage2.VideoGalleryTracker) scene.SceneLauncher.INSTANCE.getComponent().getValue().gateway.get();
    }
}
