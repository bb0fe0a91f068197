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
import welcome.ContextProvider;

/**
 * Object graph for one activity. It wraps the activity and its lifecycle, then builds each service
 * from providers created earlier in the constructor.
 */
public final class AppComponents {
    public final AppComponent2 application;
    public final mc.e bannerService;
    public final mc.e coordinatorService;
    public final mc.e fallbackService;
    public final mc.e gameService;
    public final mc.e ixbeNiaService;
    public final mc.e interstitialService;
    public final Lifecycle lifecycle;
    public final mc.e mainService;
    public final mc.e offerService;
    public final mc.e popupService;
    public final mc.d_2 activityHolder;
    public final mc.e activityService;
    public final ContextProvider configProvider;
    public final mc.d_2 lifecycleHolder;
    public final ContextProvider storageProvider;
    public final ContextProvider userProvider;
    public final mc.e videoService;
    public final mc.e adsService;
    public final mc.e rewardService;
    public final mc.e inventoryService;
    public final ContextProvider settingsProvider;
    public final mc.e preferencesService;
    public final mc.e rendererService;
    public final ContextProvider rendererProvider;
    public final ContextProvider timeProvider;
    public final ContextProvider clockProvider;
    public final ContextProvider sessionProvider;
    public final ContextProvider deviceProvider;

    /**
     * Each service reads fields assigned above it, so every assignment must stay after the
     * providers and services it depends on.
     */
    public AppComponents(AppComponent2 appComponent2, FragmentActivity mainActivity, Lifecycle lifecycle) {
        this.application = appComponent2;
        this.lifecycle = lifecycle;
        // Nearly every service below takes this. It wraps the single static MutexGuard from
        // ConfigHolder.
        this.preferencesService = mc.b_2.c(ConfigHolder.instance);
        this.settingsProvider = new ContextProvider(appComponent2, 25);
        this.storageProvider = new ContextProvider(appComponent2, 26);
        // The activity is held once. mainService receives it as this holder, and the services
        // receive it through activityService.
        mc.d_2 holder = mc.d_2.a(mainActivity);
        this.activityHolder = holder;
        this.activityService = mc.b_2.c(new FragmentActivityProvider(holder));
        this.configProvider = new ContextProvider(appComponent2, 24);
        // adsService and inventoryService take the same five dependencies, so their construction
        // order relative to each other does not matter.
        this.adsService = mc.b_2
                .c(new PlayerUiData(this.settingsProvider, this.storageProvider, this.preferencesService, this.activityService, this.configProvider));
        this.inventoryService = mc.b_2
                .c(new PurposeBasis(this.settingsProvider, this.storageProvider, this.preferencesService, this.activityService, this.configProvider));
        this.rendererProvider = new ContextProvider(appComponent2, 21);
        // rendererService and fallbackService both use rendererProvider, so they resolve their
        // Context from the same source.
        this.rendererService = mc.b_2.c(new DefaultServiceProvider(this.rendererProvider));
        this.timeProvider = new ContextProvider(appComponent2, 19);
        this.clockProvider = new ContextProvider(appComponent2, 23);
        this.sessionProvider = new ContextProvider(appComponent2, 22);
        // The lifecycle is wrapped once and shared by every lifecycle-aware service below,
        // including mainService.
        this.lifecycleHolder = mc.d_2.a(lifecycle);
        this.userProvider = new ContextProvider(appComponent2, 28);
        this.deviceProvider = new ContextProvider(appComponent2, 20);
        this.ixbeNiaService = mc.b_2
                .c(new ScreenProvider(this.activityService, this.timeProvider, this.clockProvider, this.sessionProvider, this.settingsProvider,
                        this.storageProvider, this.lifecycleHolder, this.userProvider, this.deviceProvider, this.preferencesService));
        this.bannerService = mc.b_2
                .c(new AdsInitializer(this.settingsProvider, this.storageProvider, this.preferencesService, this.activityService));
        this.fallbackService = mc.b_2.c(new FallbackServiceProvider(this.rendererProvider));
        // Kept local because only rewardService's factory uses this scope provider.
        mc.e scopeProvider = mc.b_2.c(new ScopeProviderFactory(new ContextProvider(appComponent2, 29)));
        this.rewardService = mc.b_2
                .c(new PresenterFactory(scopeProvider, this.activityService, this.timeProvider, this.clockProvider, this.sessionProvider, this.settingsProvider,
                        this.storageProvider,
                        this.lifecycleHolder, this.userProvider, this.deviceProvider, this.preferencesService));
        this.interstitialService = mc.b_2
                .c(new ActivityComponentFactory(this.activityService, this.timeProvider, this.clockProvider, this.sessionProvider, this.settingsProvider,
                        this.storageProvider,
                        this.lifecycleHolder, this.userProvider, this.deviceProvider, this.preferencesService));
        this.videoService = mc.b_2.c(new BubbleProvider(this.settingsProvider, this.preferencesService, this.activityService));
        this.gameService = mc.b_2
                .c(new ActivityProvider(this.activityService, this.timeProvider, this.clockProvider, this.sessionProvider, this.settingsProvider,
                        this.storageProvider, this.lifecycleHolder, this.userProvider, this.deviceProvider, this.preferencesService));
        this.popupService = mc.b_2.c(new RequestExecution(this.settingsProvider, this.storageProvider, this.preferencesService, this.activityService));
        this.offerService = mc.b_2
                .c(new ScreenPresenterFactory(this.activityService, this.timeProvider, this.clockProvider, this.sessionProvider, this.settingsProvider,
                        this.storageProvider, this.lifecycleHolder, this.userProvider, this.deviceProvider, this.preferencesService));
        // Receives every service built above plus both holders, so it must be created after all of
        // them.
        this.mainService = mc.b_2
                .c(new AdLifecycleProvider(this.adsService, this.inventoryService, this.rendererService, this.ixbeNiaService, this.bannerService,
                        this.fallbackService, this.rewardService, this.interstitialService, this.videoService, this.gameService, this.popupService,
                        this.offerService, this.preferencesService, this.activityHolder, new ContextProvider(appComponent2, 27), this.lifecycleHolder,
                        this.timeProvider));
        // Created last because it reads eight services already assigned above. It gets only the
        // full-screen subset of them.
        this.coordinatorService = mc.b_2.c(new FullScreenInventoriesProvider(this.rendererService, this.ixbeNiaService, this.fallbackService,
                this.preferencesService, this.rewardService, this.interstitialService, this.gameService, this.offerService));
    }
}
