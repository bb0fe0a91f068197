package app.component

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.Observer
import app.analytics.Analytics
import app.analytics.ExternalTracker
import app.analytics.LegacyMapper
import app.analytics.TrackerManager
import app.compliance.Compliance
import app.compliance.scanner.AdvertisingIdManager
import app.compliance.scanner.DeviceInfo2
import app.compliance.scanner.EnvironmentInfo
import app.compliance.scanner.ModuleInterface
import app.config.ConfigBase
import app.config2.ScreenController
import app.connectivity2.ConnectivityMonitor
import app.connectivity2.ConnectivityObserver
import app.country.CountryManager
import app.country.CountryManagerRepository
import app.devicetime.DeviceTimeTracker
import app.discovery.AppBaseUrlStore
import app.lifecycle.AppStateTracker
import app.lifecycle.PerformanceTracker
import app.lifecycle.PerformanceTracker2
import app.network2.JsonParser
import app.notification.NotificationLifecycleObserver
import app.notification.NotificationStorage
import app.remoteconfig.AppConfig
import app.remoteconfig.ItemCache
import app.remoteconfig.RemoteConfigManager
import app.session2.SceneTimeSummary
import app.session2.SessionManager2
import app.session2.SessionProvider
import app.session2.SessionStateObserver
import app.session2.SessionTracker
import app.threads.StackTraces
import app.threads.ThreadDependencies
import app.uid.UidManager
import app.uid2.UidPreferencesStore
import app.uid2.UidRepository
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The services of the app component that the start-up (FelisInitProvider), the holder
 * (ComponentHolder), the error reporter and the other parts read from it. AppComponent2 extends it;
 * CoreComponent (AppComponentImpl's base) makes each service.
 */
interface CoreServices {
    fun application(): Application
    fun analytics(): Analytics
    fun trackerManager(): TrackerManager
    fun config(): AppConfig
    fun moduleContext(): ModuleInterface
    fun session(): SessionProvider
    fun performanceTracker(): PerformanceTracker
    fun remoteConfigManager(): RemoteConfigManager
    fun complianceManager(): app.ixbenia.offer.ComplianceManager
    fun adMonitorRequester(): Any?
    fun externalTrackers(): List<ExternalTracker>
    fun appLoadingTracker(): AppStateTracker
    fun heartbeatManager(): heartbeat.HeartbeatManager
    fun sessionTracker(): SessionTracker
    fun activityLifecycle(): ActivityTracker
    fun activityTracker(): ActivityTracker
    fun deviceConfigKey(): ItemCache
    fun networkConnectedObserver(): Observer<ConfigBase>
    /** The connectivity test, run when the config is loaded (it observes the config's states). */
    fun connectivityTestTrigger(): Observer<ConfigBase>
    fun sessionStateObserver(): SessionStateObserver
    fun deviceTimeTracker(): DeviceTimeTracker
    fun volumeChangeObserver(): app.volume.VolumeChangeObserver
    fun unsupportedService(): Any?
    /** The app state tracker (ad shows and closes, pauses) that the interstitial helper reports to. */
    val appStateTrackerProvider: Provider<AppStateTracker>
    /** The dispatcher of the component's background work (the default one). */
    fun dispatcher(): CoroutineDispatcher
    /** The IO dispatcher, which the switching provider hands out at indices 11 and 23. */
    fun alternateDispatcher(): CoroutineDispatcher
    fun moduleInterface(): ModuleInterface
    /** The device and app facts (version, build type, flavor, uid). */
    fun environment(): EnvironmentInfo
    fun apiClient(): retrofit2.Retrofit
    fun appConfig(): AppConfig
    fun connectivityObserver(): ConnectivityObserver
    /** The remote config, under the switching provider's name (index 19). */
    fun offerValidator(): AppConfig
}

/**
 * AppComponentImpl's base: the core services, each made once on first use from the component's
 * context, dispatchers and JSON parser, in the order their constructors take them.
 */
abstract class CoreComponent : CoreServices {
    private val impl: AppComponentImpl get() = this as AppComponentImpl
    private val appContext: Context get() = impl.context
    private val defaultScopeValue: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + impl.dispatcherProvider.get()) }
    private val storageScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + impl.storageDispatcherProvider.get()) }

    private fun <T> lazyProvider(create: () -> T): Provider<T> {
        val value by lazy(create)
        return Provider { value }
    }

    /**
     * The core preferences ("FelisCore"), migrated on a version change (PreferencesProvider): the
     * legacy country override (0), uid and app token (1), video count (other kinds), session times
     * and local notifications move in.
     */
    val storageSource: Provider<SharedPreferences> = lazyProvider {
        val migrations = setOf(
            app.country.PreferenceMigration(0), app.country.PreferenceMigration(1), app.country.PreferenceMigration(2),
            app.session2.SessionPrefsMigration(), app.notification.PrefsNotificationMigrator(getJsonParser()),
        )
        app.di.PreferencesProvider(Provider { appContext }, Provider { environmentInfo }, Provider { migrations }).get() as SharedPreferences
    }
    val sharedPreferencesProvider: Provider<SharedPreferences> get() = storageSource
    @JvmField val preferencesProvider: Provider<SharedPreferences> = storageSource

    fun getJsonParser(): JsonParser = impl.jsonParserProvider.get()
    fun jsonParser(): JsonParser = getJsonParser()

    /** The REST client (Retrofit) that the welcome screen's icon service is made from. */
    override fun apiClient(): retrofit2.Retrofit = impl.getApiFactory()

    /** The dispatcher that the obstruction controller posts its work on (the default one). */
    override fun dispatcher(): CoroutineDispatcher = impl.dispatcherProvider.get()
    override fun alternateDispatcher(): CoroutineDispatcher = impl.backgroundDispatcher()

    private val trackerManagerValue by lazy {
        TrackerManager(LegacyMapper(), defaultScopeValue, app.di.ServiceListProvider(Provider { appContext }))
    }
    override fun trackerManager(): TrackerManager = trackerManagerValue
    override fun analytics(): Analytics = trackerManagerValue
    val analyticsProvider: Provider<Analytics> = Provider { trackerManagerValue }
    fun eventTracker(): Analytics = analytics()

    /** The local tracker (the events queue) that the service loader finds. */
    private val localTracker by lazy { app.di.SingleServiceProvider(Provider { appContext }).get() }
    override fun adMonitorRequester(): Any? = localTracker

    /** The uploader of the local tracker's queue (POST /rest/data/v3/events), signed with the common query parameters. */
    val analyticsEventRepository by lazy {
        analytics.AnalyticsEventRepository(app.event2.ApiProvider(impl.apiFactoryProvider), commonQueryParams,
            Provider { impl.felisDatabaseProvider.get().eventDao() as analytics.RequestExecution })
    }

    @Suppress("UNCHECKED_CAST")
    override fun externalTrackers(): List<ExternalTracker> =
        app.di.ServiceListProvider(Provider { appContext }).get() as List<ExternalTracker>

    /** The compliance SDK's controller (the service loader's one, else the default manager). */
    @JvmField val offerResolverProvider: Provider<ScreenController> = lazyProvider {
        app.di.FallbackServiceProvider(Provider { appContext }).get() as ScreenController
    }
    val compliance: Provider<Compliance> = lazyProvider { offerResolverProvider.get() as Compliance }

    /** The network state, followed while the app is in front (it observes the process lifecycle). */
    private val connectivityObserverValue: ConnectivityObserver by lazy {
        ConnectivityMonitor(appContext, impl.applicationState(), defaultScopeValue, impl.dispatcherProvider.get())
    }
    override fun connectivityObserver(): ConnectivityObserver = connectivityObserverValue

    private val baseUrlStore by lazy { AppBaseUrlStore(appContext, impl.applicationState(), storageSource) }

    /**
     * The app's API client (OkHttpClientProvider): the headers, the common query parameters and the
     * backend's base URL for requests to the localhost placeholder, the feed host; the Retrofit client's.
     */
    val apiHttpClient: Provider<okhttp3.OkHttpClient> = lazyProvider {
        app.di.OkHttpClientProvider(
            Provider { impl.networkDispatcher() }, envFactory, app.di.ServiceDiscoveryProvider(Provider { baseUrlStore }),
            Provider { commonQueryParams }, app.di.InterceptorListProvider(Provider { appContext }),
        ).get()
    }

    private val uidManager: UidManager by lazy {
        val chain = app.di.RequestHandlersProvider(
            Provider { impl.applicationState() }, Provider { appContext }, installedAppsFactory,
            impl.uidRequestActivitiesHandler, analyticsProvider, impl.dispatcherProvider,
            impl.mainImmediateDispatcherProvider, impl.storageDispatcherProvider,
        )
        UidManager(
            chain, UidPreferencesStore(storageSource), UidRepository(appContext, analytics(), Dispatchers.IO),
            analytics(), defaultScopeValue, Provider { Dispatchers.Main },
        )
    }
    fun uniqueIdProvider(): UidManager = uidManager

    /** The device and app facts (version, flavor, uid, advertising id, WebView). */
    val environmentInfo: EnvironmentInfo by lazy {
        val advertisingId = AdvertisingIdManager(appContext, Dispatchers.Main, defaultScopeValue, lazyProvider<app.compliance.scanner.AdvertisingClientApi?> { app.di.SingleImplementationProvider(Provider { appContext }).get() })
        val deviceInfo = DeviceInfo2(Provider { appContext }, app.di.SystemFeatureListProvider(Provider { appContext }).get())
        EnvironmentInfo(impl.applicationState(), appContext, uidManager, advertisingId, storageSource, deviceInfo, impl.storageDispatcherProvider.get())
    }
    val environmentInfoProvider: Provider<EnvironmentInfo> = Provider { environmentInfo }
    private val envFactory get() = app.di.InternalEnvironmentInfoProvider(Provider<ModuleInterface> { environmentInfo })

    /** The installed apps' scanner (the compliance SDK's partner lists), made anew on each get(). */
    private val installedAppsFactory get() =
        app.compliance.scanner.ClientFactory(di.ContextHolder.of(appContext), offerResolverProvider, Provider { Dispatchers.Default }, Provider { Dispatchers.Main })

    /** The installed apps' scanner, under the name the ads graph asks for it (ComponentAccessor). */
    fun getLocalNotifications(): app.compliance.scanner.ComplianceHook = installedAppsFactory.get()

    /** The 20 MB file cache of the app's requests (filesDir/.acme/storageCache). */
    private val storageCache: disk.cache.DiskCache by lazy {
        val dir = Provider { app.di.StorageCacheDirProvider(envFactory).get() }
        disk.cache.TrimmingFileCache(dir, disk.cache.MetadataStore(impl.storageDispatcherProvider.get(), dir), storageScope)
    }

    /** Runs the app's requests through the memory and file caches. */
    private val requestExecutor: app.cache.jobs.HttpClient by lazy {
        app.cache.jobs.CachedRequestExecutor(
            getJsonParser(), disk.cache.BitmapCacheHolder(), storageCache, impl.applicationState(),
            connectivityObserverValue, commonQueryParams, impl.networkDispatcher(),
        )
    }
    val purposeBasisProvider: Provider<app.cache.jobs.HttpClient> = Provider { requestExecutor }
    override fun moduleContext(): ModuleInterface = environmentInfo
    override fun moduleInterface(): ModuleInterface = environmentInfo
    override fun environment(): EnvironmentInfo = environmentInfo
    fun getDeviceInfo(): EnvironmentInfo = environmentInfo
    /** The app's version, build type and flavor, as Felis.appInfo() hands them out. */
    fun appInfo(): EnvironmentInfo = environmentInfo

    private val remoteConfigManagerValue: RemoteConfigManager by lazy {
        app.remoteconfig.ViewModelFactory(
            Provider { impl.applicationState() },
            app.remoteconfig.RepositoryFactory(
                app.di.ApiServiceProvider2(impl.apiFactoryProvider), Provider { baseUrlStore }, Provider { connectivityObserverValue },
                app.remoteconfig.SyncServiceFactory(offerResolverProvider, envFactory, Provider { commonQueryParams }, impl.dispatcherProvider),
                app.remoteconfig.ManagerFactory(Provider { appContext }, envFactory, Provider { config() }, countryManager, app.remoteconfig.SessionDataFactory(installedAppsFactory, impl.dispatcherProvider), analyticsProvider, offerResolverProvider, impl.dispatcherProvider),
                analyticsProvider, envFactory, Provider { impl.networkDispatcher() },
            ),
            app.remoteconfig.ContextServiceFactory(Provider { appContext }, impl.jsonParserProvider),
            impl.jsonParserProvider, Provider { connectivityObserverValue },
            app.remoteconfig.AccountServiceFactory(Provider { storageCache }, app.remoteconfig.ContextServiceFactory(Provider { appContext }, impl.jsonParserProvider), envFactory, Provider { baseUrlStore }),
            Provider { uidManager }, envFactory, Provider { baseUrlStore }, analyticsProvider,
            app.di.ScopedDispatcherProviderA(javax.inject.Provider { impl.dispatcherProvider.get() }), impl.mainImmediateDispatcherProvider, impl.dispatcherProvider,
        ).get() as RemoteConfigManager
    }
    override fun remoteConfigManager(): RemoteConfigManager = remoteConfigManagerValue

    /** The remote config as the app reads it (the config's live states over the manager). */
    private val itemCacheValue: ItemCache by lazy { ItemCache(remoteConfigManagerValue, impl.mainScope()) }
    override fun config(): AppConfig = itemCacheValue
    override fun deviceConfigKey(): ItemCache = itemCacheValue
    fun itemCache(): ItemCache = itemCacheValue
    fun getAnalytics(): ItemCache = itemCacheValue
    val appConfig: AppConfig get() = itemCacheValue
    override fun appConfig(): AppConfig = itemCacheValue
    fun remoteConfig(): ItemCache = itemCacheValue

    private val commonQueryParams by lazy {
        request.QueryParamsBuilder(appContext, config(), offerResolverProvider.get(), environmentInfo, app.context.RequestSigner(appContext), connectivityObserverValue)
    }

    val countryManager: Provider<CountryManager> = lazyProvider {
        CountryManager(analytics(), config(), CountryManagerRepository(impl.storageDispatcherProvider.get(), storageSource))
    }

    private val performanceTrackerValue: PerformanceTracker by lazy {
        PerformanceTracker2(analytics(), config(), environmentInfo, getJsonParser(), defaultScopeValue)
    }
    override fun performanceTracker(): PerformanceTracker = performanceTrackerValue
    val performanceTracker: Provider<PerformanceTracker> = Provider { performanceTrackerValue }

    private val complianceManagerValue by lazy {
        app.ixbenia.offer.ComplianceManager(
            appContext, countryManager.get(), config(), offerResolverProvider.get(), consent.ConsentRecord(analytics(), null),
            environmentInfo, performanceTrackerValue, Dispatchers.Main, defaultScopeValue,
        )
    }
    override fun complianceManager(): app.ixbenia.offer.ComplianceManager = complianceManagerValue
    override fun networkConnectedObserver(): Observer<ConfigBase> = complianceManagerValue

    private val connectivityTestTriggerValue by lazy {
        app.connectivity.ConnectivityTestTrigger(
            remoteConfigManagerValue, analytics(), getJsonParser(), connectivityObserverValue,
            lazyProvider { impl.getApiFactory().create(app.network.RestApi::class.java) }, Provider { defaultScopeValue },
        )
    }
    override fun connectivityTestTrigger(): Observer<ConfigBase> = connectivityTestTriggerValue

    private val appStateTracker by lazy { AppStateTracker(environmentInfo, defaultScopeValue) }
    override fun appLoadingTracker(): AppStateTracker = appStateTracker
    override val appStateTrackerProvider: Provider<AppStateTracker> = Provider { appStateTracker }

    private val sessionManager: SessionManager2 by lazy {
        val holder = app.session2.Providers.listenerProvider.get() as app.session2.ListenerHolder
        application().registerActivityLifecycleCallbacks(app.session2.ActivityCounter(holder))
        SessionManager2(storageSource, SceneTimeSummary(storageSource, holder), defaultScopeValue, getJsonParser(), analytics(), environmentInfo)
    }
    override fun session(): SessionProvider = sessionManager
    fun sessionManager(): SessionManager2 = sessionManager
    /** The session, which saves its end when the app dies on an error. */
    fun getConfigProvider(): SessionProvider = sessionManager

    /** The heartbeat: at most one request a session; it is told when a session ends (a session-end listener). */
    private val heartbeatValue: heartbeat.HeartbeatManager by lazy {
        heartbeat.HeartbeatManager(
            sessionManager, uidManager,
            heartbeat.HeartbeatRequest(
                Provider { impl.apiFactoryProvider.get().create(heartbeat.HeartbeatApi::class.java) }, config(), offerResolverProvider.get(),
                commonQueryParams, environmentInfo, requestExecutor,
            ),
            heartbeat.HeartbeatRepository(impl.storageDispatcherProvider.get(), storageSource),
            Provider { defaultScopeValue },
        ).also { manager -> synchronized(sessionManager.sessionEndListeners) { sessionManager.sessionEndListeners.add(manager) } }
    }
    override fun heartbeatManager(): heartbeat.HeartbeatManager = heartbeatValue

    override fun sessionTracker(): SessionTracker = SessionTracker

    // The user id is retrieved (stored, sibling apps', else a new one) once the first activity is created:
    // the remote config and the common query parameters wait for it (guess: nothing else starts UidInitializer).
    private val activities by lazy {
        ActivityTracker { activity -> defaultScopeValue.launch { app.uid.UidInitializer(uidManager, activity).initialize() } }
    }
    override fun activityLifecycle(): ActivityTracker = activities
    override fun activityTracker(): ActivityTracker = activities

    private val sessionStateObserverValue by lazy { SessionStateObserver(analytics(), config(), Provider { defaultScopeValue }) }
    override fun sessionStateObserver(): SessionStateObserver = sessionStateObserverValue

    private val deviceTimeTrackerValue: DeviceTimeTracker by lazy {
        DeviceTimeTracker(
            app.devicetime.DeviceTimeStorage(impl.storageDispatcherProvider.get(), storageSource), analytics(), config(),
            storageScope, impl.storageDispatcherProvider.get(), appContext,
        )
    }
    override fun deviceTimeTracker(): DeviceTimeTracker = deviceTimeTrackerValue

    /**
     * The music volume's analytics ("volume-level"): sent on each change while the process is started
     * and at each session end (a session-end listener). (guess: nothing in the first commit starts it)
     */
    private val volumeChangeObserverValue: app.volume.VolumeChangeObserver by lazy {
        @Suppress("UNCHECKED_CAST")
        val volumeManager = app.volume.VolumeFetcherFactory(
            Provider { appContext }, impl.dispatcherProvider,
            app.di.ScopedDispatcherProviderA(javax.inject.Provider { impl.dispatcherProvider.get() }),
        ) as Provider<app.volume.VolumeManager>
        app.volume.VolumeChangeObserver(sessionManager, analytics(), impl.applicationState(), volumeManager, Provider { defaultScopeValue })
            .also { observer ->
                synchronized(sessionManager.sessionEndListeners) { sessionManager.sessionEndListeners.add(observer) }
                defaultScopeValue.launch { app.volume.LifecycleStartCoroutine(observer).run() }
            }
    }
    override fun volumeChangeObserver(): app.volume.VolumeChangeObserver = volumeChangeObserverValue

    /** No service of this kind is bundled: the start-up requires it to be absent. */
    override fun unsupportedService(): Any? = null

    fun notificationStorage(): NotificationStorage =
        NotificationStorage(storageSource, impl.storageDispatcherProvider.get(), getJsonParser())

    val lifecycleObserverProvider: Provider<NotificationLifecycleObserver> = lazyProvider {
        NotificationLifecycleObserver(appContext, app.notification.AdRuleJsonAdapter(), analytics(), impl.applicationState())
    }

    /** The network state, signing and base URLs that requests are made with. */
    val networkConfig: Provider<app.services2.NetworkConfig> = lazyProvider {
        app.services2.NetworkConfig(
            app.context.RequestSigner(appContext), baseUrlStore, commonQueryParams,
            request.ComplianceEnvironment(offerResolverProvider.get(), environmentInfo), connectivityObserverValue,
            request.RestRequestGateway(lazyProvider { impl.getApiFactory().create(request.CacheResult::class.java) }, Provider { commonQueryParams }, impl.networkDispatcher()),
        )
    }
    val networkConfigProvider: Provider<app.services2.NetworkConfig> get() = networkConfig

    /** The common query parameters (uid, app, device, consent) that requests carry. */
    @JvmField val commonQueryParamsProvider: Provider<request.CommonQueryParamsProvider> = Provider { commonQueryParams }

    // The component's switching provider (app.activity.ServiceProvider) reads these under its own
    // names: index 0/13 the query parameters (the video gallery's playlist requests), 3 the
    // request executor, 27 the performance tracker (the ads' inventory controller), 19 the config.
    @JvmField val cacheValidatorProvider: Provider<request.CommonQueryParamsProvider> = commonQueryParamsProvider
    @JvmField val interstitialPresenterProvider: Provider<app.cache.jobs.HttpClient> = Provider { requestExecutor }
    @JvmField val requestQueueProvider: Provider<PerformanceTracker> = Provider { performanceTrackerValue }
    override fun offerValidator(): AppConfig = itemCacheValue

    /** What the thread dump of an error report needs: the stack-trace reader and the default dispatcher. */
    fun getThreadDependencies(): ThreadDependencies = ThreadDependencies(StackTraces(), impl.dispatcherProvider.get())
}
