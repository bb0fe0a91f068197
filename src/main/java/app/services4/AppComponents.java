/*
 * Assembles the activity-level dependency graph from the application component, the activity and
 * its lifecycle. Most services are factories wrapped in DoubleCheck, which creates a value on the
 * first get and returns that same value afterwards. The ContextProvider entries, each built from
 * the application component and a numeric index, stay unwrapped. Providers are handed to later
 * constructors by reference, so each field must be assigned before any constructor that takes it,
 * or that constructor receives null. Nothing is created until a get call, and mainService and
 * coordinatorService sit at the top, taking most of the others.
 */
package app.services4;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import ads.core.lifecycle.AdLifecycleProvider;
import dorsatia.AdsInitializer;
import app.banner4.PlayerUiData;
import app.banner4.PurposeBasis;
import app.component.AppComponent2;
import app.component.factory.ActivityComponentFactory;
import app.ixbenia.ScreenPresenterFactory;
import app.interstitial.ScreenProvider;
import app.loader.RequestExecution;
import app.presenter.PresenterFactory;
import app.presenter.ScopeProviderFactory;
import bubble.BubbleProvider;
import player.injection.ActivityProvider;
import javax.inject.Provider;
import welcome.ContextProvider;

public final class AppComponents {
    public final AppComponent2 application;
    public final javax.inject.Provider bannerService;
    public final javax.inject.Provider coordinatorService;
    public final javax.inject.Provider fallbackService;
    public final javax.inject.Provider gameService;
    public final javax.inject.Provider ixbeNiaService;
    public final javax.inject.Provider interstitialService;
    public final Lifecycle lifecycle;
    public final javax.inject.Provider mainService;
    public final javax.inject.Provider offerService;
    public final javax.inject.Provider popupService;
    public final javax.inject.Provider activityHolder;
    public final javax.inject.Provider activityService;
    public final Provider configProvider;
    public final javax.inject.Provider lifecycleHolder;
    public final Provider storageProvider;
    public final Provider userProvider;
    public final javax.inject.Provider videoService;
    public final javax.inject.Provider adsService;
    public final javax.inject.Provider rewardService;
    public final javax.inject.Provider inventoryService;
    public final Provider settingsProvider;
    public final javax.inject.Provider preferencesService;
    public final javax.inject.Provider rendererService;
    public final Provider rendererProvider;
    public final Provider timeProvider;
    public final Provider clockProvider;
    public final Provider sessionProvider;
    public final Provider deviceProvider;

    public AppComponents(AppComponent2 appComponent2, FragmentActivity mainActivity, Lifecycle lifecycle) {
        this.application = appComponent2;
        this.lifecycle = lifecycle;
        // Each AppComponents wraps the shared ConfigHolder.instance in its own DoubleCheck, so the
        // value it yields is cached per component, not per process.
        this.preferencesService = dagger.internal.DoubleCheck.provider(ConfigHolder.instance);
        this.settingsProvider = new ContextProvider(appComponent2, 25);
        this.storageProvider = new ContextProvider(appComponent2, 26);
        // The activity is wrapped once. That same holder is handed straight to mainService as
        // activityHolder and also feeds activityService.
        di.ContextHolder holder = di.ContextHolder.of(mainActivity);
        this.activityHolder = holder;
        this.activityService = dagger.internal.DoubleCheck.provider(new FragmentActivityProvider(holder));
        this.configProvider = new ContextProvider(appComponent2, 24);
        // adsService and inventoryService take the same five dependencies in the same order, so
        // all five fields must already be set here.
        this.adsService = dagger.internal.DoubleCheck
                .provider(new PlayerUiData(this.settingsProvider, this.storageProvider, this.preferencesService, this.activityService, this.configProvider));
        this.inventoryService = dagger.internal.DoubleCheck
                .provider(new PurposeBasis(this.settingsProvider, this.storageProvider, this.preferencesService, this.activityService, this.configProvider));
        this.rendererProvider = new ContextProvider(appComponent2, 21);
        this.timeProvider = new ContextProvider(appComponent2, 19);
        this.clockProvider = new ContextProvider(appComponent2, 23);
        this.sessionProvider = new ContextProvider(appComponent2, 22);
        // InstanceFactory returns the given lifecycle on every get, the same object kept in the
        // lifecycle field.
        this.lifecycleHolder = dagger.internal.InstanceFactory.create(lifecycle);
        this.userProvider = new ContextProvider(appComponent2, 28);
        this.deviceProvider = new ContextProvider(appComponent2, 20);
        // rendererService and fallbackService both use rendererProvider, so they resolve their
        // Context from the same source. ScreenProvider fills their service-loaded controllers as it
        // fills its own interstitial, so it is built after the providers those read.
        ScreenProvider screenProvider = new ScreenProvider(this.activityService, this.timeProvider, this.clockProvider, this.sessionProvider, this.settingsProvider,
                        this.storageProvider, this.lifecycleHolder, this.userProvider, this.deviceProvider, this.preferencesService);
        // rendererService and fallbackService pair different service loaders with the same
        // screenProvider instance, which ixbeNiaService also memoizes.
        this.rendererService = dagger.internal.DoubleCheck.provider(new ServiceLoadedControllerProvider(new DefaultServiceProvider(this.rendererProvider), screenProvider));
        this.ixbeNiaService = dagger.internal.DoubleCheck
                .provider(screenProvider);
        this.bannerService = dagger.internal.DoubleCheck
                .provider(new AdsInitializer(this.settingsProvider, this.storageProvider, this.preferencesService, this.activityService));
        this.fallbackService = dagger.internal.DoubleCheck.provider(new ServiceLoadedControllerProvider(new FallbackServiceProvider(this.rendererProvider), screenProvider));
        // This scope provider is memoized but not kept as a field, and rewardService is its only
        // user.
        javax.inject.Provider scopeProvider = dagger.internal.DoubleCheck.provider(new ScopeProviderFactory(new ContextProvider(appComponent2, 29)));
        this.rewardService = dagger.internal.DoubleCheck
                .provider(new PresenterFactory(scopeProvider, this.activityService, this.timeProvider, this.clockProvider, this.sessionProvider, this.settingsProvider,
                        this.storageProvider,
                        this.lifecycleHolder, this.userProvider, this.deviceProvider, this.preferencesService));
        // interstitialService, gameService and offerService take the same ten dependencies in the
        // same order as the ScreenProvider above, and rewardService takes them after its scope
        // provider.
        this.interstitialService = dagger.internal.DoubleCheck
                .provider(new ActivityComponentFactory(this.activityService, this.timeProvider, this.clockProvider, this.sessionProvider, this.settingsProvider,
                        this.storageProvider,
                        this.lifecycleHolder, this.userProvider, this.deviceProvider, this.preferencesService));
        this.videoService = dagger.internal.DoubleCheck.provider(new BubbleProvider(this.settingsProvider, this.preferencesService, this.activityService));
        this.gameService = dagger.internal.DoubleCheck
                .provider(new ActivityProvider(this.activityService, this.timeProvider, this.clockProvider, this.sessionProvider, this.settingsProvider,
                        this.storageProvider, this.lifecycleHolder, this.userProvider, this.deviceProvider, this.preferencesService));
        // popupService and bannerService take the same four dependencies: settings, storage,
        // preferences and the activity service.
        this.popupService = dagger.internal.DoubleCheck.provider(new RequestExecution(this.settingsProvider, this.storageProvider, this.preferencesService, this.activityService));
        this.offerService = dagger.internal.DoubleCheck
                .provider(new ScreenPresenterFactory(this.activityService, this.timeProvider, this.clockProvider, this.sessionProvider, this.settingsProvider,
                        this.storageProvider, this.lifecycleHolder, this.userProvider, this.deviceProvider, this.preferencesService));
        // mainService must be built after every service it receives. It takes the activity holder
        // itself rather than activityService, plus one more ContextProvider built only for it.
        this.mainService = dagger.internal.DoubleCheck
                .provider(new AdLifecycleProvider(this.adsService, this.inventoryService, this.rendererService, this.ixbeNiaService, this.bannerService,
                        this.fallbackService, this.rewardService, this.interstitialService, this.videoService, this.gameService, this.popupService,
                        this.offerService, this.preferencesService, this.activityHolder, new ContextProvider(appComponent2, 27), this.lifecycleHolder,
                        this.timeProvider));
        // coordinatorService gets only the renderer, screen, fallback, reward, interstitial, game
        // and offer services plus preferencesService. It is built last, and nothing here depends
        // on it.
        this.coordinatorService = dagger.internal.DoubleCheck.provider(new FullScreenInventoriesProvider(this.rendererService, this.ixbeNiaService, this.fallbackService,
                this.preferencesService, this.rewardService, this.interstitialService, this.gameService, this.offerService));
    }
}
