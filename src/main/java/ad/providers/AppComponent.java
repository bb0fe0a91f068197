/*
 * Wires the ads dependency graph by hand. The constructor builds one provider per service from its
 * arguments, ComponentHolder lookups and shared static providers, and exposes them as public
 * fields. Most providers are wrapped in DoubleCheck, so their value is made on first get and then
 * shared by every holder. The ComponentHolder-backed providers stay unwrapped and look up again on
 * each get. For each of twelve ad formats it builds a selector provider and a unit provider fed by
 * a primary and a secondary one, then joins selector and unit into one typed field such as
 * interstitial or banner.
 */
package ad.providers;

import ads.adapters.AdapterFactoryProvider;
import ads.adapter.AdapterConfigsSupplier;
import ads.adapter.MediationProviderFactory;
import android.content.Context;
import app.ads.banner.BannerContainerProvider;
import app.ads.banner.AdjustableBannerContainerProvider;
import di.ContextHolder;
import javax.inject.Provider;
import di.ProviderList;
import dagger.internal.DoubleCheck;
import app.async.ProviderFactory;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import purpose.PurposeBasis;
import retry.RetryFactory;
import ads.rtb.RtbRendererFactory;
import ad.adapter.callback.FactorySelectorFactory;
import app.adconfig.ErrorReporter;
import app.adconfig.SessionComponentFactory;
import app.adconfig.SessionFactory;
import app.adconfig.SessionLoaderProvider;
import app.adconfig.SessionManagerFactory;
import app.adconfig.SessionManagerProvider;
import app.adconfig.SessionStarterProvider;
import i9.AdSettings;
import ads.navidad.loaders.AppServices;
import app.adconfig.AdProviderService;
import app.adconfig.ConfigManager;
import app.adconfig.LegislationService;
import app.adconfig.SessionConfig;
import app.async.AdConfig2;
import app.event.LifecycleObserver2;
import ads.display2.AdShower;
import rensatra.AdEnabledChecker;
import rensatra.AdEnabledState;
import ads.provider.DreamBubbleAd;
import app.ads5.AdsEventBinder;
import ads.observer.MrecAdHolder;
import adrequest.RequestContext;
import app.splash.SplashAdFlow;
import app.adloader.AdConfigWatcher;
import setup.SetupFactory;

public final class AppComponent {
	/**
	 * The Context as passed in; getResourceProvider returns it, and a ContextHolder made from it
	 * goes only to SessionManagerProvider.
	 */
	public final Context context;
	/**
	 * Kept as passed and also wrapped in propertyChangeSupportHolder, which goes to
	 * MediationProviderFactory and to all twelve ad format selector factories.
	 */
	public final PropertyChangeSupport propertyChangeSupport;
	/**
	 * The AdSettings argument; injectorHolder wraps it for SessionFactory and
	 * SessionManagerProvider.
	 */
	public final AdSettings injector;
	/**
	 * Cached wrapper over the shared ProviderConstants instance. The alias fields
	 * persistenceService and sessionConfigProvider are this same object, so all three names hand
	 * out one value.
	 */
	public final Provider serviceProviderFactory;
	/**
	 * Not cached: each get asks ComponentHolder again. It is handed to SessionLoaderProvider and
	 * to the rewarded ComplianceAdProvider.
	 */
	public final SessionProvider sessionProvider;
	public final Provider sessionLoaderProvider;
	public final ConfigProvider configProvider;
	public final Provider sessionStarterProvider;
	public final DataProvider dataProvider;
	public final FactoryProvider factoryProvider;
	/**
	 * Unwrapped, so every get re-runs DispatcherProvider.get over the same cached executor service
	 * factory value.
	 */
	public final DispatcherProvider dispatcherProvider;
	public final Provider sessionComponentFactoryProvider;
	public final Provider errorReporterProvider;
	public final ComponentAccessor componentAccessor;
	public final ContextHolder injectorHolder;
	public final Provider sessionFactoryProvider;
	public final Provider providerFactoryProvider;
	public final Provider appServicesProvider;
	public final Provider connectivityPerformanceProvider;
	public final Provider adapterFactoryProvider;
	public final Provider sessionManagerProvider;
	/**
	 * The single cached lifecycle observer factory. Every lifecycleObserverProvider and
	 * observerProvider wrapper pulls from it, and all twelve selector factories also take it
	 * directly.
	 */
	public final Provider lifecycleObserverFactoryProvider;
	public final Provider connectivityListenerFactoryProvider;
	public final Provider lifecycleObserverProviderK;
	public final Provider observerProviderP;
	public final Provider observerProviderQ;
	public final Provider lifecycleObserverProviderN;
	public final Provider lifecycleObserverProviderB;
	public final Provider observerProviderX;
	public final Provider lifecycleObserverProviderF;
	public final Provider observerProviderZ;
	public final Provider observerProviderT;
	public final Provider observerProviderV;
	/**
	 * Not wrapped in DoubleCheck; it is the only element of providerList's second list.
	 */
	public final FilterSetFactory filterSetFactory;
	/**
	 * Built from two one-element lists, the cached adapterFactoryProvider first and the raw
	 * filterSetFactory second; FactorySelectorFactory takes the result.
	 */
	public final ProviderList providerList;
	/**
	 * setupFactory, retryFactory and rtbRendererFactory are each kept raw beside a DoubleCheck
	 * wrapper. Only the wrappers reach FactorySelectorFactory, so a get on a raw field does not
	 * share their cached value.
	 */
	public final SetupFactory setupFactory;
	public final Provider setupFactoryProvider;
	public final RetryFactory retryFactory;
	public final Provider retryFactoryProvider;
	public final RtbRendererFactory rtbRendererFactory;
	public final Provider rtbRendererFactoryProvider;
	public final FactorySelectorFactory factorySelectorFactory;
	public final Provider factorySelectorFactoryProvider;
	public final Provider connectivityProbeFactoryProvider;
	public final Provider connectivityStateFactoryProvider;
	public final Provider lifecycleObserverProviderM;
	public final Provider observerProviderS;
	public final Provider lifecycleObserverProviderE;
	public final Provider observerProviderO;
	public final Provider lifecycleObserverProviderC;
	public final Provider observerProviderY;
	public final Provider lifecycleObserverProviderG;
	public final Provider lifecycleObserverProviderA;
	public final Provider observerProviderU;
	public final Provider connectivityWatcherFactoryProvider;
	public final Provider lifecycleObserverProviderL;
	public final Provider observerProviderR;
	public final Provider observerProviderW;
	public final Provider serviceFactoryProvider;
	public final ContextHolder propertyChangeSupportHolder;
	/**
	 * Not wrapped; PurposeBasis receives this instance directly.
	 */
	public final MediationProviderFactory mediationProviderFactory;
	public final Provider moduleFactoryProvider;
	public final Provider connectivityMonitorFactoryProvider;
	public final Provider adLifecycleControllerProvider;
	public final AdapterConfigsSupplier adapterConfigsSupplier;
	/**
	 * Kept raw beside purposeBasisProvider; every selector factory takes the cached wrapper, not
	 * this field.
	 */
	public final PurposeBasis purposeBasis;
	public final Provider purposeBasisProvider;
	public final Provider selectorProviderK;
	public final Provider primaryProviderK;
	public final Provider secondaryProviderK;
	public final Provider adEventUtilProvider;
	public final Provider unitProviderK;
	public final Provider<app.pair.Pair2> interstitial;
	public final Provider selectorProviderListener;
	public final Provider primaryProviderListener;
	public final Provider secondaryProviderListener;
	public final BannerContainerProvider listenerConfigFactory;
	public final Provider unitProviderListener;
	public final Provider<AdShower> banner;
	public final Provider selectorProviderMonitor;
	public final Provider primaryProviderMonitor;
	public final Provider secondaryProviderMonitor;
	public final AdjustableBannerContainerProvider monitorConfigFactory;
	public final Provider unitProviderMonitor;
	public final Provider<AdShower> adjustableBanner;
	public final Provider selectorProviderF;
	public final Provider primaryProviderF;
	public final Provider secondaryProviderF;
	public final Provider unitProviderF;
	public final Provider<AdEnabledChecker> autoNews;
	public final Provider selectorProviderZ;
	public final Provider primaryProviderZ;
	public final Provider secondaryProviderZ;
	public final Provider<AdEnabledState> talbeVio;
	public final Provider selectorProviderT;
	public final Provider primaryProviderT;
	public final Provider<DreamBubbleAd> dreamBubble;
	public final Provider selectorProviderP;
	public final Provider primaryProviderP;
	public final Provider<AdsEventBinder> rewarded;
	public final Provider selectorProviderLifecycle;
	public final Provider primaryProviderLifecycle;
	public final Provider<MrecAdHolder> ttftvMrec;
	public final Provider selectorProviderN;
	public final Provider primaryProviderN;
	public final Provider<RequestContext> nativeAd;
	public final Provider selectorProviderB;
	public final Provider primaryProviderB;
	public final Provider<SplashAdFlow> splash;
	public final Provider selectorProviderX;
	public final Provider primaryProviderX;
	public final Provider<SplashAdFlow> hotSplash;
	public final Provider selectorProviderV;
	public final Provider primaryProviderV;
	public final Provider secondaryProviderV;
	public final Provider unitProviderV;
	public final Provider<AdConfigWatcher> ixbeNiaGrid;
	public final Provider emptyServiceLoaderProvider;
	// The services under the names that the ads start (NavidadInitCoroutine) and the config
	// update worker read.
	public final Provider<AppServices> appServices;
	public final Provider<ConfigManager> updateService;
	public final Provider<ConfigManager> configManagerProvider;
	public final Provider<AdConfig2> taskExecutorService;
	public final Provider<SessionConfig> persistenceService;
	public final Provider<app.adconfig.ConfigProvider> sessionConfigProvider;
	public final Provider<LifecycleObserver2> lifecycleObserver;
	public final Provider externalTracker;
	public final Provider<AdProviderService> adProviderService;
	public final Provider<LegislationService> legislationService;
	public final Provider<app.adconfig.NetworkClient> networkingProvider;

	/**
	 * DoubleCheck.provider only wraps its argument, so each cached value is made by the first get
	 * on its wrapper. It is not made here, and later callers receive that same value.
	 */
	public AppComponent(AppModule module, Context context,
			PropertyChangeSupport propertyChangeSupport, AdSettings injector
	) {
		super();
		this.context = context;
		this.propertyChangeSupport = propertyChangeSupport;
		this.injector = injector;
		// Each provider has to be assigned before any line that passes it on. This one feeds
		// SessionManagerFactory, SessionComponentFactory, AppServicesFactory and
		// SessionManagerProvider below.
		this.serviceProviderFactory = DoubleCheck.provider(ProviderConstants.serviceProviderFactory);
		this.sessionProvider = new SessionProvider();
		// The wrapper is cached but the SessionProvider under it is not; legislationService later
		// aliases this wrapper.
		this.sessionLoaderProvider = DoubleCheck.provider(new SessionLoaderProvider(this.sessionProvider));
		this.configProvider = new ConfigProvider();
		// Local only: it feeds SessionStarterProvider and nothing else, and stays uncached beneath
		// that wrapper.
		EventProvider eventProvider = new EventProvider();
		this.sessionStarterProvider = DoubleCheck.provider(new SessionStarterProvider(eventProvider));
		this.dataProvider = new DataProvider();
		this.factoryProvider = new FactoryProvider();
		// Cached once per graph over the shared static instance; DispatcherProvider is its only
		// user.
		Provider executorServiceFactoryProvider = DoubleCheck.provider(ProviderConstants.executorServiceFactory);
		this.dispatcherProvider = new DispatcherProvider(executorServiceFactoryProvider);
		// Local, used only by SessionComponentFactory on the next line; all five of its inputs,
		// dispatcherProvider included, are assigned above it.
		Provider sessionManagerFactoryProvider = DoubleCheck.provider(new SessionManagerFactory(this.sessionStarterProvider, this.serviceProviderFactory, this.dataProvider, this.factoryProvider, this.dispatcherProvider));
		this.sessionComponentFactoryProvider = DoubleCheck.provider(new SessionComponentFactory(this.serviceProviderFactory, this.configProvider, sessionManagerFactoryProvider));
		// adProviderService later aliases this cached wrapper.
		this.errorReporterProvider = DoubleCheck.provider(ErrorReporter.defaultMetadata);
		this.componentAccessor = new ComponentAccessor();
		this.injectorHolder = ContextHolder.of(injector);
		// Receives the raw factoryProvider, so the environment info is fetched from
		// ComponentHolder whenever SessionFactory asks.
		this.sessionFactoryProvider = DoubleCheck.provider(new SessionFactory(this.factoryProvider, this.componentAccessor, this.injectorHolder));
		this.providerFactoryProvider = DoubleCheck.provider(new ProviderFactory(this.dispatcherProvider));
		// Hub of the graph: many later factories take appServicesProvider, and its six inputs are
		// all built above it.
		this.appServicesProvider = DoubleCheck.provider(new AppServicesFactory(this.serviceProviderFactory, this.sessionLoaderProvider, this.sessionComponentFactoryProvider, this.errorReporterProvider, this.sessionFactoryProvider, this.providerFactoryProvider));
		SettingsProvider settingsProvider = new SettingsProvider();
		// settingsProvider stays local and uncached; its PerformanceTracker reaches the graph only
		// through this cached wrapper.
		this.connectivityPerformanceProvider = DoubleCheck.provider(new ConnectivityPerformanceProvider(this.appServicesProvider, this.dataProvider, settingsProvider));
		// The adapter factory provider, later the sole entry of providerList's first list.
		this.adapterFactoryProvider = DoubleCheck.provider(new AdapterFactoryProvider(this.connectivityPerformanceProvider, this.appServicesProvider));
		ContextHolder contextHolder = ContextHolder.of(context);
		this.sessionManagerProvider = DoubleCheck.provider(new SessionManagerProvider(contextHolder, this.serviceProviderFactory, this.injectorHolder, this.dispatcherProvider));
		// Every observer wrapper below takes this same cached factory, so it must be assigned
		// before any of them.
		this.lifecycleObserverFactoryProvider = DoubleCheck.provider(new LifecycleObserverFactory(this.providerFactoryProvider));
		this.connectivityListenerFactoryProvider = DoubleCheck.provider(new ConnectivityListenerFactory(this.appServicesProvider, this.dataProvider, this.lifecycleObserverFactoryProvider));
		// Ten wrappers here and twelve more further down each cache their own value drawn from the
		// one factory. For example, lifecycleObserverProviderK serves the interstitial format and
		// observerProviderV the grid format.
		this.lifecycleObserverProviderK = DoubleCheck.provider(new LifecycleObserverProviderK(this.lifecycleObserverFactoryProvider));
		this.observerProviderP = DoubleCheck.provider(new ObserverProviderP(this.lifecycleObserverFactoryProvider));
		this.observerProviderQ = DoubleCheck.provider(new ObserverProviderQ(this.lifecycleObserverFactoryProvider));
		this.lifecycleObserverProviderN = DoubleCheck.provider(new LifecycleObserverProviderN(this.lifecycleObserverFactoryProvider));
		this.lifecycleObserverProviderB = DoubleCheck.provider(new LifecycleObserverProviderB(this.lifecycleObserverFactoryProvider));
		this.observerProviderX = DoubleCheck.provider(new ObserverProviderX(this.lifecycleObserverFactoryProvider));
		this.lifecycleObserverProviderF = DoubleCheck.provider(new LifecycleObserverProviderF(this.lifecycleObserverFactoryProvider));
		this.observerProviderZ = DoubleCheck.provider(new ObserverProviderZ(this.lifecycleObserverFactoryProvider));
		this.observerProviderT = DoubleCheck.provider(new ObserverProviderT(this.lifecycleObserverFactoryProvider));
		this.observerProviderV = DoubleCheck.provider(new ObserverProviderV(this.lifecycleObserverFactoryProvider));
		this.filterSetFactory = new FilterSetFactory(this.appServicesProvider, this.connectivityPerformanceProvider);
		ContextHolder emptyHolder = ProviderList.DEFAULT;
		// Both lists are sized for exactly one element; ProviderList receives the adapter factory
		// list first and the filter list second.
		List providers = new ArrayList<>(1);
		List extraProviders = new ArrayList<>(1);
		extraProviders.add(this.filterSetFactory);
		providers.add(this.adapterFactoryProvider);
		this.providerList = new ProviderList(providers, extraProviders);
		this.setupFactory = new SetupFactory(this.appServicesProvider, this.connectivityPerformanceProvider);
		this.setupFactoryProvider = DoubleCheck.provider(this.setupFactory);
		this.retryFactory = new RetryFactory(this.appServicesProvider, this.connectivityPerformanceProvider);
		this.retryFactoryProvider = DoubleCheck.provider(this.retryFactory);
		this.rtbRendererFactory = new RtbRendererFactory(this.appServicesProvider, this.connectivityPerformanceProvider);
		this.rtbRendererFactoryProvider = DoubleCheck.provider(this.rtbRendererFactory);
		// Takes the cached setup, retry and RTB renderer wrappers, not the raw factories kept in
		// the fields above.
		this.factorySelectorFactory = new FactorySelectorFactory(this.appServicesProvider, this.providerList, this.setupFactoryProvider, this.retryFactoryProvider, this.rtbRendererFactoryProvider);
		this.factorySelectorFactoryProvider = DoubleCheck.provider(this.factorySelectorFactory);
		// The probe, state, watcher and monitor factories all take appServicesProvider,
		// dataProvider and the shared lifecycle factory. Probe, state and watcher go to both
		// MediationProviderFactory and AdapterConfigsSupplier; monitor goes to
		// AdapterConfigsSupplier and the adjustable banner.
		this.connectivityProbeFactoryProvider = DoubleCheck.provider(new ConnectivityProbeFactory(this.appServicesProvider, this.dataProvider, this.lifecycleObserverFactoryProvider));
		this.connectivityStateFactoryProvider = DoubleCheck.provider(new ConnectivityStateFactory(this.appServicesProvider, this.dataProvider, this.lifecycleObserverFactoryProvider));
		this.lifecycleObserverProviderM = DoubleCheck.provider(new LifecycleObserverProviderM(this.lifecycleObserverFactoryProvider));
		this.observerProviderS = DoubleCheck.provider(new ObserverProviderS(this.lifecycleObserverFactoryProvider));
		this.lifecycleObserverProviderE = DoubleCheck.provider(new LifecycleObserverProviderE(this.lifecycleObserverFactoryProvider));
		this.observerProviderO = DoubleCheck.provider(new ObserverProviderO(this.lifecycleObserverFactoryProvider));
		this.lifecycleObserverProviderC = DoubleCheck.provider(new LifecycleObserverProviderC(this.lifecycleObserverFactoryProvider));
		this.observerProviderY = DoubleCheck.provider(new ObserverProviderY(this.lifecycleObserverFactoryProvider));
		this.lifecycleObserverProviderG = DoubleCheck.provider(new LifecycleObserverProviderG(this.lifecycleObserverFactoryProvider));
		this.lifecycleObserverProviderA = DoubleCheck.provider(new LifecycleObserverProviderA(this.lifecycleObserverFactoryProvider));
		this.observerProviderU = DoubleCheck.provider(new ObserverProviderU(this.lifecycleObserverFactoryProvider));
		this.connectivityWatcherFactoryProvider = DoubleCheck.provider(new ConnectivityWatcherFactory(this.appServicesProvider, this.dataProvider, this.lifecycleObserverFactoryProvider));
		this.lifecycleObserverProviderL = DoubleCheck.provider(new LifecycleObserverProviderL(this.lifecycleObserverFactoryProvider));
		this.observerProviderR = DoubleCheck.provider(new ObserverProviderR(this.lifecycleObserverFactoryProvider));
		this.observerProviderW = DoubleCheck.provider(new ObserverProviderW(this.lifecycleObserverFactoryProvider));
		this.serviceFactoryProvider = DoubleCheck.provider(ProviderConstants.serviceFactory);
		// Wrapped once and shared by MediationProviderFactory and all twelve selector factories.
		this.propertyChangeSupportHolder = ContextHolder.of(propertyChangeSupport);
		// All eighteen arguments are positional, and most share the type Provider. Swapping two
		// still compiles but wires the wrong observers.
		this.mediationProviderFactory = new MediationProviderFactory(this.connectivityProbeFactoryProvider, this.connectivityStateFactoryProvider, this.lifecycleObserverProviderM, this.observerProviderS, this.lifecycleObserverProviderE, this.observerProviderO, this.lifecycleObserverProviderC, this.observerProviderY, this.lifecycleObserverProviderG, this.lifecycleObserverProviderA, this.observerProviderU, this.connectivityWatcherFactoryProvider, this.lifecycleObserverProviderL, this.observerProviderR, this.observerProviderW, this.serviceFactoryProvider, this.factorySelectorFactoryProvider, this.propertyChangeSupportHolder);
		this.moduleFactoryProvider = DoubleCheck.provider(ProviderConstants.moduleFactory);
		this.connectivityMonitorFactoryProvider = DoubleCheck.provider(new ConnectivityMonitorFactory(this.appServicesProvider, this.dataProvider, this.lifecycleObserverFactoryProvider));
		this.adLifecycleControllerProvider = DoubleCheck.provider(new AdLifecycleControllerProvider(this.appServicesProvider, this.lifecycleObserverFactoryProvider));
		// Its twenty-six Provider arguments follow an order different from
		// MediationProviderFactory's, so check each position against this constructor rather than
		// copying that call. The result is unwrapped and goes only to PurposeBasis.
		this.adapterConfigsSupplier = new AdapterConfigsSupplier(this.connectivityListenerFactoryProvider, this.connectivityMonitorFactoryProvider, this.lifecycleObserverProviderK, this.lifecycleObserverProviderF, this.observerProviderZ, this.observerProviderT, this.observerProviderP, this.lifecycleObserverProviderN, this.adLifecycleControllerProvider, this.lifecycleObserverProviderB, this.observerProviderX, this.connectivityProbeFactoryProvider, this.connectivityStateFactoryProvider, this.lifecycleObserverProviderM, this.lifecycleObserverProviderG, this.observerProviderS, this.observerProviderO, this.lifecycleObserverProviderE, this.lifecycleObserverProviderC, this.observerProviderY, this.connectivityWatcherFactoryProvider, this.lifecycleObserverProviderL, this.observerProviderR, this.observerProviderV, this.observerProviderW, this.serviceFactoryProvider);
		this.purposeBasis = new PurposeBasis(this.mediationProviderFactory, this.moduleFactoryProvider, this.adapterConfigsSupplier);
		this.purposeBasisProvider = DoubleCheck.provider(this.purposeBasis);
		// Interstitial: the selector factory draws on lifecycleObserverProviderK, as do the
		// primary through AdDisplayBinderFactory and the secondary through
		// AdResultProcessorProvider.
		this.selectorProviderK = DoubleCheck.provider(new InterstitialFactory(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.lifecycleObserverProviderK, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderK = DoubleCheck.provider(new AdDisplayBinderFactory(this.lifecycleObserverProviderK));
		this.secondaryProviderK = DoubleCheck.provider(new AdResultProcessorProvider(this.lifecycleObserverProviderK));
		this.adEventUtilProvider = DoubleCheck.provider(ProviderConstants.adEventUtilProvider);
		// Takes primary before secondary. The rewarded, native, splash and hot splash unit
		// providers take them the other way round, so keep each call's own order.
		this.unitProviderK = DoubleCheck.provider(new DefaultInterstitialProvider(this.primaryProviderK, this.secondaryProviderK, this.providerFactoryProvider, this.appServicesProvider, this.adEventUtilProvider));
		// Combiners differ in argument order. Here the selector comes first and the unit second.
		// The talbeVio, dreamBubble, ttftvMrec, nativeAd, splash and hotSplash combiners take the
		// unit first.
		this.interstitial = DoubleCheck.provider(new InterstitialSelectorProvider(this.selectorProviderK, this.unitProviderK));
		// Banner draws on connectivityListenerFactoryProvider where other formats draw on an
		// observer wrapper; its container comes from BannerContainerProvider.
		this.selectorProviderListener = DoubleCheck.provider(new DefaultBannerFactory(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.connectivityListenerFactoryProvider, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderListener = DoubleCheck.provider(new AdStorageStateFactory(this.connectivityListenerFactoryProvider));
		// The lambda casts the listener factory's cached value to AdPlacementConfig, so that
		// factory must yield one or the first get throws ClassCastException. DoubleCheck then
		// keeps one ControllerState per graph.
		this.secondaryProviderListener = DoubleCheck.provider((Provider) () -> new ads.display.ControllerState((storage.AdPlacementConfig) this.connectivityListenerFactoryProvider.get()));
		this.listenerConfigFactory = new BannerContainerProvider(this.appServicesProvider);
		// Unlike the interstitial unit, the banner unit also takes the listener factory itself,
		// the raw listenerConfigFactory and the shared lifecycle factory.
		this.unitProviderListener = DoubleCheck.provider(new DefaultBannerProvider(this.primaryProviderListener, this.secondaryProviderListener, this.connectivityListenerFactoryProvider, this.providerFactoryProvider, this.listenerConfigFactory, this.appServicesProvider, this.adEventUtilProvider, this.lifecycleObserverFactoryProvider));
		this.banner = DoubleCheck.provider(new SelectorDisplayControllerProvider(this.selectorProviderListener, this.unitProviderListener));
		// The adjustable banner repeats the banner wiring, with connectivityMonitorFactoryProvider
		// and AdjustableBannerContainerProvider in place of the listener pieces.
		this.selectorProviderMonitor = DoubleCheck.provider(new AdjustableBannerFactory(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.connectivityMonitorFactoryProvider, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderMonitor = DoubleCheck.provider(new AdStorageHolderFactory(this.connectivityMonitorFactoryProvider));
		// Same cast as the banner secondary, applied to the monitor factory's value.
		this.secondaryProviderMonitor = DoubleCheck.provider((Provider) () -> new ads.display.ControllerState((storage.AdPlacementConfig) this.connectivityMonitorFactoryProvider.get()));
		this.monitorConfigFactory = new AdjustableBannerContainerProvider(this.appServicesProvider);
		this.unitProviderMonitor = DoubleCheck.provider(new AdjustableBannerProvider(this.primaryProviderMonitor, this.secondaryProviderMonitor, this.connectivityMonitorFactoryProvider, this.providerFactoryProvider, this.monitorConfigFactory, this.appServicesProvider, this.adEventUtilProvider, this.lifecycleObserverFactoryProvider));
		this.adjustableBanner = DoubleCheck.provider(new SelectorDisplayControllerAltProvider(this.selectorProviderMonitor, this.unitProviderMonitor));
		// Auto news follows the interstitial shape on lifecycleObserverProviderF, with
		// AdDisplayHandlerFactory as its primary.
		this.selectorProviderF = DoubleCheck.provider(new DefaultAutoNewsFactory(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.lifecycleObserverProviderF, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderF = DoubleCheck.provider(new AdDisplayHandlerFactory(this.lifecycleObserverProviderF));
		this.secondaryProviderF = DoubleCheck.provider(new AdResultProcessorProvider(this.lifecycleObserverProviderF));
		this.unitProviderF = DoubleCheck.provider(new AutoNewsDisplayProvider(this.primaryProviderF, this.secondaryProviderF, this.providerFactoryProvider, this.appServicesProvider, this.adEventUtilProvider));
		this.autoNews = DoubleCheck.provider(new SelectorIxbeNiaProvider(this.selectorProviderF, this.unitProviderF));
		// talbeVio draws on observerProviderZ; its unit provider is kept only as a local.
		this.selectorProviderZ = DoubleCheck.provider(new TalbeVioFactory(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.observerProviderZ, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderZ = DoubleCheck.provider(new AdDisplayPresenterFactory(this.observerProviderZ));
		this.secondaryProviderZ = DoubleCheck.provider(new AdResultProcessorProvider(this.observerProviderZ));
		Provider unitProviderZ = DoubleCheck.provider(new DefaultTalbeVioProvider(this.primaryProviderZ, this.secondaryProviderZ, this.providerFactoryProvider, this.appServicesProvider, this.adEventUtilProvider));
		this.talbeVio = DoubleCheck.provider(new SelectorDisplayHolderProvider(unitProviderZ, this.selectorProviderZ));
		this.selectorProviderT = DoubleCheck.provider(new DreamBubbleFactory(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.observerProviderT, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderT = DoubleCheck.provider(new AdDisplayRouterFactory(this.observerProviderT));
		Provider secondaryProviderT = DoubleCheck.provider(new AdResultProcessorProvider(this.observerProviderT));
		// Besides its primary and secondary, the dreamBubble unit also takes observerProviderT and
		// the shared lifecycle factory.
		Provider unitProviderT = DoubleCheck.provider(new DefaultDreamBubbleProvider(this.primaryProviderT, secondaryProviderT, this.observerProviderT, this.providerFactoryProvider, this.appServicesProvider, this.adEventUtilProvider, this.lifecycleObserverFactoryProvider));
		this.dreamBubble = DoubleCheck.provider(new SelectorDisplayControllerProvider2(unitProviderT, this.selectorProviderT));
		// Rewarded is the only format on two observer wrappers. The selector takes P and Q, the
		// primary draws on Q and the secondary on P.
		this.selectorProviderP = DoubleCheck.provider(new RewardedAdFactory(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.observerProviderP, this.observerProviderQ, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderP = DoubleCheck.provider(new AdDisplayWrapperFactory(this.observerProviderQ));
		Provider secondaryProviderP = DoubleCheck.provider(new AdResultProcessorProvider(this.observerProviderP));
		// Secondary is passed before primary here.
		Provider unitProviderP = DoubleCheck.provider(new DefaultRewardedProvider(secondaryProviderP, this.primaryProviderP, this.providerFactoryProvider, this.appServicesProvider, this.adEventUtilProvider));
		// Beside selector and unit, ComplianceAdProvider also takes the uncached sessionProvider
		// and appServicesProvider.
		this.rewarded = DoubleCheck.provider(new ComplianceAdProvider(this.selectorProviderP, unitProviderP, this.sessionProvider, this.appServicesProvider));
		// ttftvMrec is wired through adLifecycleControllerProvider, with MrecAdFactory2 as the
		// selector and MrecAdFactory as the unit.
		this.selectorProviderLifecycle = DoubleCheck.provider(new MrecAdFactory2(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.adLifecycleControllerProvider, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderLifecycle = DoubleCheck.provider(new DisplayStorageControllerFactory(this.adLifecycleControllerProvider));
		Provider secondaryProviderLifecycle = DoubleCheck.provider(new AdResultProcessorProvider(this.adLifecycleControllerProvider));
		Provider unitProviderLifecycle = DoubleCheck.provider(new MrecAdFactory(this.primaryProviderLifecycle, secondaryProviderLifecycle, this.adLifecycleControllerProvider, this.providerFactoryProvider, this.appServicesProvider, this.adEventUtilProvider, this.lifecycleObserverFactoryProvider));
		this.ttftvMrec = DoubleCheck.provider(new SelectorDisplayCoordinatorProvider(unitProviderLifecycle, this.selectorProviderLifecycle));
		// Native reuses AdDisplayBinderFactory, the interstitial's primary type, but on
		// lifecycleObserverProviderN.
		this.selectorProviderN = DoubleCheck.provider(new NativeAdFactory(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.lifecycleObserverProviderN, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderN = DoubleCheck.provider(new AdDisplayBinderFactory(this.lifecycleObserverProviderN));
		Provider secondaryProviderN = DoubleCheck.provider(new AdResultProcessorProvider(this.lifecycleObserverProviderN));
		Provider unitProviderN = DoubleCheck.provider(new DefaultNativeProvider(secondaryProviderN, this.primaryProviderN, this.providerFactoryProvider, this.appServicesProvider, this.adEventUtilProvider));
		this.nativeAd = DoubleCheck.provider(new SelectorNativeProvider(unitProviderN, this.selectorProviderN));
		// Splash draws on lifecycleObserverProviderB, and hot splash below on observerProviderX.
		// Both yield a SplashAdFlow provider, through different combiner types.
		this.selectorProviderB = DoubleCheck.provider(new SplashAdFactory2(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.lifecycleObserverProviderB, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderB = DoubleCheck.provider(new AdDisplayControllerFactory(this.lifecycleObserverProviderB));
		Provider secondaryProviderB = DoubleCheck.provider(new AdResultProcessorProvider(this.lifecycleObserverProviderB));
		Provider unitProviderB = DoubleCheck.provider(new SplashAdFactory(secondaryProviderB, this.primaryProviderB, this.providerFactoryProvider, this.appServicesProvider, this.adEventUtilProvider));
		this.splash = DoubleCheck.provider(new SelectorRewardProvider(unitProviderB, this.selectorProviderB));
		this.selectorProviderX = DoubleCheck.provider(new HotSplashAdFactory(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.observerProviderX, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderX = DoubleCheck.provider(new AdDisplayCoordinatorFactory(this.observerProviderX));
		Provider secondaryProviderX = DoubleCheck.provider(new AdResultProcessorProvider(this.observerProviderX));
		Provider unitProviderX = DoubleCheck.provider(new HotSplashProvider(secondaryProviderX, this.primaryProviderX, this.providerFactoryProvider, this.appServicesProvider, this.adEventUtilProvider));
		this.hotSplash = DoubleCheck.provider(new SelectorAdDisplayProvider(unitProviderX, this.selectorProviderX));
		// The grid format draws on observerProviderV, which also goes to AdapterConfigsSupplier.
		this.selectorProviderV = DoubleCheck.provider(new IxbeNiaGridAdFactory(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.observerProviderV, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderV = DoubleCheck.provider(new AdDisplayHandlerFactory(this.observerProviderV));
		this.secondaryProviderV = DoubleCheck.provider(new AdResultProcessorProvider(this.observerProviderV));
		this.unitProviderV = DoubleCheck.provider(new DefaultIxbeNiaGridProvider(this.primaryProviderV, this.secondaryProviderV, this.providerFactoryProvider, this.appServicesProvider, this.adEventUtilProvider));
		this.ixbeNiaGrid = DoubleCheck.provider(new SelectorGroupControllerProvider(this.selectorProviderV, this.unitProviderV));
		this.emptyServiceLoaderProvider = DoubleCheck.provider(ProviderConstants.emptyServiceLoaderProvider);
		// Each alias below is the very same provider object as the field on its right, so both
		// names hand out one cached value. Assigning a raw Provider to a typed field defers the
		// cast to the caller of get, where a wrong type surfaces as ClassCastException.
		this.appServices = this.appServicesProvider;
		// updateService and configManagerProvider share the cached sessionManagerProvider.
		this.updateService = this.sessionManagerProvider;
		this.configManagerProvider = this.sessionManagerProvider;
		// taskExecutorService is the cached ProviderFactory built on dispatcherProvider.
		this.taskExecutorService = this.providerFactoryProvider;
		this.persistenceService = this.serviceProviderFactory;
		this.sessionConfigProvider = this.serviceProviderFactory;
		// lifecycleObserver exposes the shared factory that all the observer wrappers read.
		this.lifecycleObserver = this.lifecycleObserverFactoryProvider;
		this.externalTracker = this.emptyServiceLoaderProvider;
		this.adProviderService = this.errorReporterProvider;
		this.legislationService = this.sessionLoaderProvider;
		// networkingProvider is the cached SessionStarterProvider built on the local
		// EventProvider.
		this.networkingProvider = this.sessionStarterProvider;
		// The config update worker reaches the graph through the registry.
		ComponentRegistry.instance = this;
	}

	/** The app context, whose preferences hold the debug filter modes (CallbackVerification reads it under this name). */
	public Context getResourceProvider() {
		return context;
	}
}
