package ad.providers;

import ads.adapters.AdapterFactoryProvider;
import ads.adapter.AdapterConfigsSupplier;
import ads.adapter.MediationProviderFactory;
import android.content.Context;
import config.ListenerConfigFactory;
import config.MonitorConfigFactory;
import di.ContextHolder;
import di.Provider3;
import di.ProviderList;
import di.Providers;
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
import setup.SetupFactory;

/**
 * Root object graph, wired once in the constructor. Every field is final, so the graph cannot be
 * rewired after construction.
 */
public final class AppComponent {
	public final Context context;
	public final PropertyChangeSupport propertyChangeSupport;
	public final AdSettings injector;
	public final Provider3 serviceProviderFactory;
	public final SessionProvider sessionProvider;
	public final Provider3 sessionLoaderProvider;
	public final ConfigProvider configProvider;
	public final Provider3 sessionStarterProvider;
	public final DataProvider dataProvider;
	public final FactoryProvider factoryProvider;
	public final DispatcherProvider dispatcherProvider;
	public final Provider3 sessionComponentFactoryProvider;
	public final Provider3 errorReporterProvider;
	public final ComponentAccessor componentAccessor;
	public final ContextHolder injectorHolder;
	public final Provider3 sessionFactoryProvider;
	public final Provider3 providerFactoryProvider;
	public final Provider3 appServicesProvider;
	public final Provider3 connectivityPerformanceProvider;
	public final Provider3 adapterFactoryProvider;
	public final Provider3 sessionManagerProvider;
	public final Provider3 lifecycleObserverFactoryProvider;
	public final Provider3 connectivityListenerFactoryProvider;
	public final Provider3 lifecycleObserverProviderK;
	public final Provider3 observerProviderP;
	public final Provider3 observerProviderQ;
	public final Provider3 lifecycleObserverProviderN;
	public final Provider3 lifecycleObserverProviderB;
	public final Provider3 observerProviderX;
	public final Provider3 lifecycleObserverProviderF;
	public final Provider3 observerProviderZ;
	public final Provider3 observerProviderT;
	public final Provider3 observerProviderV;
	public final FilterSetFactory filterSetFactory;
	public final ProviderList providerList;
	public final SetupFactory setupFactory;
	public final Provider3 setupFactoryProvider;
	public final RetryFactory retryFactory;
	public final Provider3 retryFactoryProvider;
	public final RtbRendererFactory rtbRendererFactory;
	public final Provider3 rtbRendererFactoryProvider;
	public final FactorySelectorFactory factorySelectorFactory;
	public final Provider3 factorySelectorFactoryProvider;
	public final Provider3 connectivityProbeFactoryProvider;
	public final Provider3 connectivityStateFactoryProvider;
	public final Provider3 lifecycleObserverProviderM;
	public final Provider3 observerProviderS;
	public final Provider3 lifecycleObserverProviderE;
	public final Provider3 observerProviderO;
	public final Provider3 lifecycleObserverProviderC;
	public final Provider3 observerProviderY;
	public final Provider3 lifecycleObserverProviderG;
	public final Provider3 lifecycleObserverProviderA;
	public final Provider3 observerProviderU;
	public final Provider3 connectivityWatcherFactoryProvider;
	public final Provider3 lifecycleObserverProviderL;
	public final Provider3 observerProviderR;
	public final Provider3 observerProviderW;
	public final Provider3 serviceFactoryProvider;
	public final ContextHolder propertyChangeSupportHolder;
	public final MediationProviderFactory mediationProviderFactory;
	public final Provider3 moduleFactoryProvider;
	public final Provider3 connectivityMonitorFactoryProvider;
	public final Provider3 adLifecycleControllerProvider;
	public final AdapterConfigsSupplier adapterConfigsSupplier;
	public final PurposeBasis purposeBasis;
	public final Provider3 purposeBasisProvider;
	public final Provider3 selectorProviderK;
	public final Provider3 primaryProviderK;
	public final Provider3 secondaryProviderK;
	public final Provider3 adEventUtilProvider;
	public final Provider3 unitProviderK;
	public final Provider3 bundleProviderK;
	public final Provider3 selectorProviderListener;
	public final Provider3 primaryProviderListener;
	public final Provider3 secondaryProviderListener;
	public final ListenerConfigFactory listenerConfigFactory;
	public final Provider3 unitProviderListener;
	public final Provider3 bundleProviderListener;
	public final Provider3 selectorProviderMonitor;
	public final Provider3 primaryProviderMonitor;
	public final Provider3 secondaryProviderMonitor;
	public final MonitorConfigFactory monitorConfigFactory;
	public final Provider3 unitProviderMonitor;
	public final Provider3 bundleProviderMonitor;
	public final Provider3 selectorProviderF;
	public final Provider3 primaryProviderF;
	public final Provider3 secondaryProviderF;
	public final Provider3 unitProviderF;
	public final Provider3 bundleProviderF;
	public final Provider3 selectorProviderZ;
	public final Provider3 primaryProviderZ;
	public final Provider3 secondaryProviderZ;
	public final Provider3 bundleProviderZ;
	public final Provider3 selectorProviderT;
	public final Provider3 primaryProviderT;
	public final Provider3 bundleProviderT;
	public final Provider3 selectorProviderP;
	public final Provider3 primaryProviderP;
	public final Provider3 bundleProviderP;
	public final Provider3 selectorProviderLifecycle;
	public final Provider3 primaryProviderLifecycle;
	public final Provider3 bundleProviderLifecycle;
	public final Provider3 selectorProviderN;
	public final Provider3 primaryProviderN;
	public final Provider3 bundleProviderN;
	public final Provider3 selectorProviderB;
	public final Provider3 primaryProviderB;
	public final Provider3 bundleProviderB;
	public final Provider3 selectorProviderX;
	public final Provider3 primaryProviderX;
	public final Provider3 bundleProviderX;
	public final Provider3 selectorProviderV;
	public final Provider3 primaryProviderV;
	public final Provider3 secondaryProviderV;
	public final Provider3 unitProviderV;
	public final Provider3 bundleProviderV;
	public final Provider3 emptyServiceLoaderProvider;

	/**
	 * Wiring order is dependency order. Each constructor argument below must already be assigned,
	 * so a line may only sit below every line that builds one of its inputs.
	 */
	public AppComponent(ComponentRegistry container, Context context,
			PropertyChangeSupport propertyChangeSupport, AdSettings injector
	) {
		super();
		this.context = context;
		this.propertyChangeSupport = propertyChangeSupport;
		this.injector = injector;
		// Built first because the session manager factory, session component factory, app services
		// and session manager provider all take it.
		this.serviceProviderFactory = Providers.wrap(ProviderConstants.serviceProviderFactory);
		// Kept raw and reused, so the session loader here and BundleFactoryP further down receive
		// this same instance.
		this.sessionProvider = new SessionProvider();
		this.sessionLoaderProvider = Providers.wrap(new SessionLoaderProvider(this.sessionProvider));
		this.configProvider = new ConfigProvider();
		// Local because SessionStarterProvider is its only consumer.
		EventProvider eventProvider = new EventProvider();
		this.sessionStarterProvider = Providers.wrap(new SessionStarterProvider(eventProvider));
		this.dataProvider = new DataProvider();
		this.factoryProvider = new FactoryProvider();
		// Only DispatcherProvider uses this, so it stays local.
		Provider3 executorServiceFactoryProvider = Providers.wrap(ProviderConstants.executorServiceFactory);
		// This one dispatcher provider is shared by the session manager factory, ProviderFactory
		// and SessionManagerProvider.
		this.dispatcherProvider = new DispatcherProvider(executorServiceFactoryProvider);
		// Local, because SessionComponentFactory is its only consumer.
		Provider3 sessionManagerFactoryProvider = Providers.wrap(new SessionManagerFactory(this.sessionStarterProvider, this.serviceProviderFactory, this.dataProvider, this.factoryProvider, this.dispatcherProvider));
		this.sessionComponentFactoryProvider = Providers.wrap(new SessionComponentFactory(this.serviceProviderFactory, this.configProvider, sessionManagerFactoryProvider));
		this.errorReporterProvider = Providers.wrap(ErrorReporter.instance);
		this.componentAccessor = new ComponentAccessor();
		// One holder serves both SessionFactory and SessionManagerProvider, so both see the same
		// AdSettings object.
		this.injectorHolder = ContextHolder.of(injector);
		this.sessionFactoryProvider = Providers.wrap(new SessionFactory(this.factoryProvider, this.componentAccessor, this.injectorHolder));
		this.providerFactoryProvider = Providers.wrap(new ProviderFactory(this.dispatcherProvider));
		// Depends on six providers above and is taken by nearly every factory below, so it must
		// stay between the two groups.
		this.appServicesProvider = Providers.wrap(new AppServicesFactory(this.serviceProviderFactory, this.sessionLoaderProvider, this.sessionComponentFactoryProvider, this.errorReporterProvider, this.sessionFactoryProvider, this.providerFactoryProvider));
		// Local, because only ConnectivityPerformanceProvider reads it.
		SettingsProvider settingsProvider = new SettingsProvider();
		this.connectivityPerformanceProvider = Providers.wrap(new ConnectivityPerformanceProvider(this.appServicesProvider, this.dataProvider, settingsProvider));
		this.adapterFactoryProvider = Providers.wrap(new AdapterFactoryProvider(this.connectivityPerformanceProvider, this.appServicesProvider));
		// Local, because only SessionManagerProvider takes the context.
		ContextHolder contextHolder = ContextHolder.of(context);
		this.sessionManagerProvider = Providers.wrap(new SessionManagerProvider(contextHolder, this.serviceProviderFactory, this.injectorHolder, this.dispatcherProvider));
		// The single lifecycle observer factory. Every observer provider, selector and unit
		// factory below that takes it shares this one instance.
		this.lifecycleObserverFactoryProvider = Providers.wrap(new LifecycleObserverFactory(this.providerFactoryProvider));
		this.connectivityListenerFactoryProvider = Providers.wrap(new ConnectivityListenerFactory(this.appServicesProvider, this.dataProvider, this.lifecycleObserverFactoryProvider));
		// The observer providers from here through observerProviderV each wrap the same factory
		// and differ only in class.
		this.lifecycleObserverProviderK = Providers.wrap(new LifecycleObserverProviderK(this.lifecycleObserverFactoryProvider));
		this.observerProviderP = Providers.wrap(new ObserverProviderP(this.lifecycleObserverFactoryProvider));
		this.observerProviderQ = Providers.wrap(new ObserverProviderQ(this.lifecycleObserverFactoryProvider));
		this.lifecycleObserverProviderN = Providers.wrap(new LifecycleObserverProviderN(this.lifecycleObserverFactoryProvider));
		this.lifecycleObserverProviderB = Providers.wrap(new LifecycleObserverProviderB(this.lifecycleObserverFactoryProvider));
		this.observerProviderX = Providers.wrap(new ObserverProviderX(this.lifecycleObserverFactoryProvider));
		this.lifecycleObserverProviderF = Providers.wrap(new LifecycleObserverProviderF(this.lifecycleObserverFactoryProvider));
		this.observerProviderZ = Providers.wrap(new ObserverProviderZ(this.lifecycleObserverFactoryProvider));
		this.observerProviderT = Providers.wrap(new ObserverProviderT(this.lifecycleObserverFactoryProvider));
		this.observerProviderV = Providers.wrap(new ObserverProviderV(this.lifecycleObserverFactoryProvider));
		// Needs both appServicesProvider and adapterFactoryProvider, so it cannot move above them.
		this.filterSetFactory = new FilterSetFactory(this.appServicesProvider, this.adapterFactoryProvider);
		ContextHolder emptyHolder = ProviderList.DEFAULT;
		// Each list holds exactly one element, which is why the initial capacity is 1.
		List providers = new ArrayList<>(1);
		List extraProviders = new ArrayList<>(1);
		extraProviders.add(this.filterSetFactory);
		providers.add(this.adapterFactoryProvider);
		// Argument order matters here: the adapter factory list comes first and the filter set
		// list second.
		this.providerList = new ProviderList(providers, extraProviders);
		// The setup, retry and RTB renderer factories are each kept both raw and wrapped. The
		// selector below takes the wrapped forms.
		this.setupFactory = new SetupFactory(this.appServicesProvider, this.adapterFactoryProvider);
		this.setupFactoryProvider = Providers.wrap(this.setupFactory);
		this.retryFactory = new RetryFactory(this.appServicesProvider, this.adapterFactoryProvider);
		this.retryFactoryProvider = Providers.wrap(this.retryFactory);
		this.rtbRendererFactory = new RtbRendererFactory(this.appServicesProvider, this.adapterFactoryProvider);
		this.rtbRendererFactoryProvider = Providers.wrap(this.rtbRendererFactory);
		// Needs providerList and the three wrapped factories above, so it must come after them.
		this.factorySelectorFactory = new FactorySelectorFactory(this.appServicesProvider, this.providerList, this.setupFactoryProvider, this.retryFactoryProvider, this.rtbRendererFactoryProvider);
		this.factorySelectorFactoryProvider = Providers.wrap(this.factorySelectorFactory);
		this.connectivityProbeFactoryProvider = Providers.wrap(new ConnectivityProbeFactory(this.appServicesProvider, this.dataProvider, this.lifecycleObserverFactoryProvider));
		this.connectivityStateFactoryProvider = Providers.wrap(new ConnectivityStateFactory(this.appServicesProvider, this.dataProvider, this.lifecycleObserverFactoryProvider));
		// This second batch of observer providers depends only on
		// lifecycleObserverFactoryProvider, which is assigned well above.
		this.lifecycleObserverProviderM = Providers.wrap(new LifecycleObserverProviderM(this.lifecycleObserverFactoryProvider));
		this.observerProviderS = Providers.wrap(new ObserverProviderS(this.lifecycleObserverFactoryProvider));
		this.lifecycleObserverProviderE = Providers.wrap(new LifecycleObserverProviderE(this.lifecycleObserverFactoryProvider));
		this.observerProviderO = Providers.wrap(new ObserverProviderO(this.lifecycleObserverFactoryProvider));
		this.lifecycleObserverProviderC = Providers.wrap(new LifecycleObserverProviderC(this.lifecycleObserverFactoryProvider));
		this.observerProviderY = Providers.wrap(new ObserverProviderY(this.lifecycleObserverFactoryProvider));
		this.lifecycleObserverProviderG = Providers.wrap(new LifecycleObserverProviderG(this.lifecycleObserverFactoryProvider));
		this.lifecycleObserverProviderA = Providers.wrap(new LifecycleObserverProviderA(this.lifecycleObserverFactoryProvider));
		this.observerProviderU = Providers.wrap(new ObserverProviderU(this.lifecycleObserverFactoryProvider));
		this.connectivityWatcherFactoryProvider = Providers.wrap(new ConnectivityWatcherFactory(this.appServicesProvider, this.dataProvider, this.lifecycleObserverFactoryProvider));
		this.lifecycleObserverProviderL = Providers.wrap(new LifecycleObserverProviderL(this.lifecycleObserverFactoryProvider));
		this.observerProviderR = Providers.wrap(new ObserverProviderR(this.lifecycleObserverFactoryProvider));
		this.observerProviderW = Providers.wrap(new ObserverProviderW(this.lifecycleObserverFactoryProvider));
		this.serviceFactoryProvider = Providers.wrap(ProviderConstants.serviceFactory);
		// Passed to the mediation factory and to every SelectorFactory below.
		this.propertyChangeSupportHolder = ContextHolder.of(propertyChangeSupport);
		// All eighteen arguments are positional, and most share the type Provider3. Swapping two
		// still compiles but wires the wrong observers.
		this.mediationProviderFactory = new MediationProviderFactory(this.connectivityProbeFactoryProvider, this.connectivityStateFactoryProvider, this.lifecycleObserverProviderM, this.observerProviderS, this.lifecycleObserverProviderE, this.observerProviderO, this.lifecycleObserverProviderC, this.observerProviderY, this.lifecycleObserverProviderG, this.lifecycleObserverProviderA, this.observerProviderU, this.connectivityWatcherFactoryProvider, this.lifecycleObserverProviderL, this.observerProviderR, this.observerProviderW, this.serviceFactoryProvider, this.factorySelectorFactoryProvider, this.propertyChangeSupportHolder);
		this.moduleFactoryProvider = Providers.wrap(ProviderConstants.moduleFactory);
		this.connectivityMonitorFactoryProvider = Providers.wrap(new ConnectivityMonitorFactory(this.appServicesProvider, this.dataProvider, this.lifecycleObserverFactoryProvider));
		this.adLifecycleControllerProvider = Providers.wrap(new AdLifecycleControllerProvider(this.appServicesProvider, this.lifecycleObserverFactoryProvider));
		// The same caution applies to these 26 positional arguments. Their order differs from the
		// mediation factory above and must match this constructor, not that one.
		this.adapterConfigsSupplier = new AdapterConfigsSupplier(this.connectivityListenerFactoryProvider, this.connectivityMonitorFactoryProvider, this.lifecycleObserverProviderK, this.lifecycleObserverProviderF, this.observerProviderZ, this.observerProviderT, this.observerProviderP, this.lifecycleObserverProviderN, this.adLifecycleControllerProvider, this.lifecycleObserverProviderB, this.observerProviderX, this.connectivityProbeFactoryProvider, this.connectivityStateFactoryProvider, this.lifecycleObserverProviderM, this.lifecycleObserverProviderG, this.observerProviderS, this.observerProviderO, this.lifecycleObserverProviderE, this.lifecycleObserverProviderC, this.observerProviderY, this.connectivityWatcherFactoryProvider, this.lifecycleObserverProviderL, this.observerProviderR, this.observerProviderV, this.observerProviderW, this.serviceFactoryProvider);
		// Every SelectorFactory below takes the wrapped form of this, so it has to be built before
		// the first of them.
		this.purposeBasis = new PurposeBasis(this.mediationProviderFactory, this.moduleFactoryProvider, this.adapterConfigsSupplier);
		this.purposeBasisProvider = Providers.wrap(this.purposeBasis);
		// Each unit type repeats one pattern: selector, primary, secondary, unit, then bundle. The
		// bundle comes last because it needs both the selector and the unit.
		this.selectorProviderK = Providers.wrap(new SelectorFactoryK(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.lifecycleObserverProviderK, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderK = Providers.wrap(new PrimaryFactoryK(this.lifecycleObserverProviderK));
		this.secondaryProviderK = Providers.wrap(new SecondaryFactoryK(this.lifecycleObserverProviderK));
		// Created here because UnitFactoryK is its first consumer. Later unit factories reuse the
		// same provider.
		this.adEventUtilProvider = Providers.wrap(ProviderConstants.adEventUtilProvider);
		this.unitProviderK = Providers.wrap(new UnitFactoryK(this.primaryProviderK, this.secondaryProviderK, this.providerFactoryProvider, this.appServicesProvider, this.adEventUtilProvider));
		this.bundleProviderK = Providers.wrap(new BundleFactoryK(this.selectorProviderK, this.unitProviderK));
		this.selectorProviderListener = Providers.wrap(new SelectorFactoryListener(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.connectivityListenerFactoryProvider, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderListener = Providers.wrap(new PrimaryFactoryListener(this.connectivityListenerFactoryProvider));
		this.secondaryProviderListener = Providers.wrap(new SecondaryFactoryListener(this.connectivityListenerFactoryProvider));
		// Passed raw, not wrapped, to UnitFactoryListener.
		this.listenerConfigFactory = new ListenerConfigFactory(this.appServicesProvider);
		// The listener, monitor, T and lifecycle unit factories also take their own observer
		// source and lifecycleObserverFactoryProvider. The K, F, Z, V, P, N, B and X ones do not.
		this.unitProviderListener = Providers.wrap(new UnitFactoryListener(this.primaryProviderListener, this.secondaryProviderListener, this.connectivityListenerFactoryProvider, this.providerFactoryProvider, this.listenerConfigFactory, this.appServicesProvider, this.adEventUtilProvider, this.lifecycleObserverFactoryProvider));
		this.bundleProviderListener = Providers.wrap(new BundleFactoryListener(this.selectorProviderListener, this.unitProviderListener));
		this.selectorProviderMonitor = Providers.wrap(new SelectorFactoryMonitor(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.connectivityMonitorFactoryProvider, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderMonitor = Providers.wrap(new PrimaryFactoryMonitor(this.connectivityMonitorFactoryProvider));
		this.secondaryProviderMonitor = Providers.wrap(new SecondaryFactoryMonitor(this.connectivityMonitorFactoryProvider));
		// Passed raw to UnitFactoryMonitor, like listenerConfigFactory above.
		this.monitorConfigFactory = new MonitorConfigFactory(this.appServicesProvider);
		this.unitProviderMonitor = Providers.wrap(new UnitFactoryMonitor(this.primaryProviderMonitor, this.secondaryProviderMonitor, this.connectivityMonitorFactoryProvider, this.providerFactoryProvider, this.monitorConfigFactory, this.appServicesProvider, this.adEventUtilProvider, this.lifecycleObserverFactoryProvider));
		this.bundleProviderMonitor = Providers.wrap(new BundleFactoryMonitor(this.selectorProviderMonitor, this.unitProviderMonitor));
		this.selectorProviderF = Providers.wrap(new SelectorFactoryF(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.lifecycleObserverProviderF, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderF = Providers.wrap(new PrimaryFactoryF(this.lifecycleObserverProviderF));
		this.secondaryProviderF = Providers.wrap(new SecondaryFactoryF(this.lifecycleObserverProviderF));
		this.unitProviderF = Providers.wrap(new UnitFactoryF(this.primaryProviderF, this.secondaryProviderF, this.providerFactoryProvider, this.appServicesProvider, this.adEventUtilProvider));
		this.bundleProviderF = Providers.wrap(new BundleFactoryF(this.selectorProviderF, this.unitProviderF));
		this.selectorProviderZ = Providers.wrap(new SelectorFactoryZ(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.observerProviderZ, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderZ = Providers.wrap(new PrimaryFactoryZ(this.observerProviderZ));
		this.secondaryProviderZ = Providers.wrap(new SecondaryFactoryZ(this.observerProviderZ));
		// Kept local because BundleFactoryZ is its only consumer in this constructor.
		Provider3 unitProviderZ = Providers.wrap(new UnitFactoryZ(this.primaryProviderZ, this.secondaryProviderZ, this.providerFactoryProvider, this.appServicesProvider, this.adEventUtilProvider));
		// Argument order varies by bundle. Z, T, lifecycle, N, B and X take the unit first, while
		// K, listener, monitor, F, P and V take the selector first.
		this.bundleProviderZ = Providers.wrap(new BundleFactoryZ(unitProviderZ, this.selectorProviderZ));
		this.selectorProviderT = Providers.wrap(new SelectorFactoryT(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.observerProviderT, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderT = Providers.wrap(new PrimaryFactoryT(this.observerProviderT));
		Provider3 secondaryProviderT = Providers.wrap(new SecondaryFactoryT(this.observerProviderT));
		Provider3 unitProviderT = Providers.wrap(new UnitFactoryT(this.primaryProviderT, secondaryProviderT, this.observerProviderT, this.providerFactoryProvider, this.appServicesProvider, this.adEventUtilProvider, this.lifecycleObserverFactoryProvider));
		this.bundleProviderT = Providers.wrap(new BundleFactoryT(unitProviderT, this.selectorProviderT));
		// The P selector takes both the P and Q observer providers. Below, the primary factory
		// uses Q and the secondary uses P.
		this.selectorProviderP = Providers.wrap(new SelectorFactoryP(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.observerProviderP, this.observerProviderQ, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderP = Providers.wrap(new PrimaryFactoryP(this.observerProviderQ));
		Provider3 secondaryProviderP = Providers.wrap(new SecondaryFactoryP(this.observerProviderP));
		// The P, N, B and X unit factories take the secondary provider before the primary. All the
		// others take the primary first.
		Provider3 unitProviderP = Providers.wrap(new UnitFactoryP(secondaryProviderP, this.primaryProviderP, this.providerFactoryProvider, this.appServicesProvider, this.adEventUtilProvider));
		// Only the P bundle also takes the raw sessionProvider and appServicesProvider.
		this.bundleProviderP = Providers.wrap(new BundleFactoryP(this.selectorProviderP, unitProviderP, this.sessionProvider, this.appServicesProvider));
		// The lifecycle unit type draws on adLifecycleControllerProvider where the other types use
		// an observer provider.
		this.selectorProviderLifecycle = Providers.wrap(new SelectorFactoryLifecycle(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.adLifecycleControllerProvider, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderLifecycle = Providers.wrap(new PrimaryFactoryLifecycle(this.adLifecycleControllerProvider));
		Provider3 secondaryProviderLifecycle = Providers.wrap(new SecondaryFactoryLifecycle(this.adLifecycleControllerProvider));
		Provider3 unitProviderLifecycle = Providers.wrap(new UnitFactoryLifecycle(this.primaryProviderLifecycle, secondaryProviderLifecycle, this.adLifecycleControllerProvider, this.providerFactoryProvider, this.appServicesProvider, this.adEventUtilProvider, this.lifecycleObserverFactoryProvider));
		this.bundleProviderLifecycle = Providers.wrap(new BundleFactoryLifecycle(unitProviderLifecycle, this.selectorProviderLifecycle));
		this.selectorProviderN = Providers.wrap(new SelectorFactoryN(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.lifecycleObserverProviderN, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderN = Providers.wrap(new PrimaryFactoryN(this.lifecycleObserverProviderN));
		Provider3 secondaryProviderN = Providers.wrap(new SecondaryFactoryN(this.lifecycleObserverProviderN));
		Provider3 unitProviderN = Providers.wrap(new UnitFactoryN(secondaryProviderN, this.primaryProviderN, this.providerFactoryProvider, this.appServicesProvider, this.adEventUtilProvider));
		this.bundleProviderN = Providers.wrap(new BundleFactoryN(unitProviderN, this.selectorProviderN));
		this.selectorProviderB = Providers.wrap(new SelectorFactoryB(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.lifecycleObserverProviderB, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderB = Providers.wrap(new PrimaryFactoryB(this.lifecycleObserverProviderB));
		Provider3 secondaryProviderB = Providers.wrap(new SecondaryFactoryB(this.lifecycleObserverProviderB));
		Provider3 unitProviderB = Providers.wrap(new UnitFactoryB(secondaryProviderB, this.primaryProviderB, this.providerFactoryProvider, this.appServicesProvider, this.adEventUtilProvider));
		this.bundleProviderB = Providers.wrap(new BundleFactoryB(unitProviderB, this.selectorProviderB));
		this.selectorProviderX = Providers.wrap(new SelectorFactoryX(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.observerProviderX, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderX = Providers.wrap(new PrimaryFactoryX(this.observerProviderX));
		Provider3 secondaryProviderX = Providers.wrap(new SecondaryFactoryX(this.observerProviderX));
		Provider3 unitProviderX = Providers.wrap(new UnitFactoryX(secondaryProviderX, this.primaryProviderX, this.providerFactoryProvider, this.appServicesProvider, this.adEventUtilProvider));
		this.bundleProviderX = Providers.wrap(new BundleFactoryX(unitProviderX, this.selectorProviderX));
		this.selectorProviderV = Providers.wrap(new SelectorFactoryV(this.factorySelectorFactoryProvider, this.purposeBasisProvider, this.observerProviderV, this.providerFactoryProvider, this.appServicesProvider, this.propertyChangeSupportHolder, this.lifecycleObserverFactoryProvider));
		this.primaryProviderV = Providers.wrap(new PrimaryFactoryV(this.observerProviderV));
		this.secondaryProviderV = Providers.wrap(new SecondaryFactoryV(this.observerProviderV));
		this.unitProviderV = Providers.wrap(new UnitFactoryV(this.primaryProviderV, this.secondaryProviderV, this.providerFactoryProvider, this.appServicesProvider, this.adEventUtilProvider));
		this.bundleProviderV = Providers.wrap(new BundleFactoryV(this.selectorProviderV, this.unitProviderV));
		// Assigned last, and nothing in this constructor reads it.
		this.emptyServiceLoaderProvider = Providers.wrap(ProviderConstants.emptyServiceLoaderProvider);
	}
}
