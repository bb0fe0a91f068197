/*
 * Builds the application's object graph with Dagger's runtime helpers. Each field is a provider,
 * and most are wrapped in DoubleCheck so their object is created on the first get() and reused for
 * the life of this component. Kotlin runs the field initializers and init blocks from top to
 * bottom, so a provider can only be passed to fields declared below it. Dependency cycles go
 * through DelegateFactory placeholders: these are handed out early and pointed at their real
 * providers in the init blocks, all before the constructor returns. Construction only links
 * providers together; the objects themselves come from get() calls, such as those in the accessor
 * overrides at the bottom.
 */
package app.component

import android.app.Application
import android.content.Context
import app.account.AccountManager
import app.account.AccountManagerFactory
import app.account.AccountRepositoryFactory
import app.remoteconfig.AccountServiceFactory
import app.account.AccountStateFactory
import app.account.AccountStorageFactory
import app.account.DeviceRegistrationFactory
import app.account.LoginHandlerFactory
import app.account.TokenValidatorFactory
import app.analytics.Analytics
import app.analytics.AnalyticsCacheFactory
import app.analytics.AnalyticsInterceptorFactory
import app.analytics.AnalyticsRepositoryFactory
import app.analyticsapi.AnalyticsApiFactory
import app.application.ApplicationInfo
import app.application.ApplicationInfoFactory
import app.auth.AuthStateFactory
import app.auth.TokenRefresherFactory
import app.config.ConfigApiFactory
import app.config.ConfigInterceptorFactory
import app.config.ConfigRepository
import app.config.ConfigRepositoryFactory
import app.consent.ConsentManagerFactory
import app.consent.ConsentStateFactory
import app.consent.ConsentSyncFactory
import app.crash.CrashReporterFactory
import app.device.DeviceSettingsFactory
import app.di.AccountApiFactory
import app.di.AccountScopeFactory
import app.di.AnalyticsFactory
import app.di.AnalyticsInternalFactory
import app.di.ApiClientFactory
import app.di.ApplicationScopeFactory
import app.di.AuthenticatorFactory
import app.di.BackgroundScopeFactory
import app.di.ClientDispatcherFactory
import app.di.ConnectivityManagerFactory
import app.di.ConsentApiFactory
import app.di.CoreModuleFactory
import app.di.DeviceIdentifierFactory
import app.di.EnvironmentInfoFactory
import app.di.HttpClientFactory
import app.di.InstallSourceFactory
import app.di.KeyValueStoreFactory
import app.di.NotificationManagerFactory
import app.di.ProfileServiceFactory
import app.di.RefreshIntervalFactory
import app.di.RemoteConfigSourceFactory
import app.di.ServiceClientFactory
import app.di.SessionDataSourceFactory
import app.di.SettingsDataSourceFactory
import app.di.StartupOptionsFactory
import app.di.TokenStoreFactory
import app.di.UserAgentFactory
import app.environment.DeviceIdFactory
import app.environment.DeviceInfoFactory
import app.compliance.scanner.EnvironmentInfo
import app.environment.EnvironmentInfoInternalFactory
import app.environment.EnvironmentInterceptorFactory
import app.environment.EnvironmentReporter
import app.environment.InstallInfoFactory
import app.home.HomeStateFactory
import app.messaging.MessageCenterFactory
import app.messaging.MessageQueueFactory
import app.network.ApiClient
import app.network.NetworkApiFactory
import app.network.NetworkEventReporterFactory
import app.network.NetworkMonitorFactory
import app.profile.ProfileApiFactory
import app.profile.ProfileManagerFactory
import app.profile.ProfileRepositoryFactory
import app.purchase.PurchaseManagerFactory
import app.remoteconfig.RemoteConfigApiFactory
import app.session.SessionManagerFactory
import app.settings.SettingsRepository
import app.settings.SettingsRepositoryFactory
import app.startup.StartupOptions
import app.factory.ApplicationState
import app.state.ApplicationStateFactory
import app.storage.KeyValueStore
import app.support.SupportApiFactory
import app.support.SupportManagerFactory
import app.sync.SyncApiFactory
import app.sync.SyncManager
import app.sync.SyncManagerFactory
import app.sync.SyncModuleFactory
import app.time.ClockFactory
import app.tracking.TrackingInterceptorFactory
import app.tracking.TrackingReporterFactory
import dagger.internal.DelegateFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.SetFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * Dependency graph wiring the providers for application-wide services.
 */
class AppComponent(
    startupOptions: StartupOptions,
    val appContext: Context,
    val application: Application
) : ApplicationComponent() {

    /**
     * Each dispatcher has its own memoized provider, so every consumer of one dispatcher shares a
     * single instance, while the five dispatchers stay separate from each other.
     */
    val uiDispatcher = DoubleCheck.provider(CoreModuleFactory.UI_DISPATCHER)

    val ioDispatcher = DoubleCheck.provider(CoreModuleFactory.IO_DISPATCHER)

    val computeDispatcher = DoubleCheck.provider(CoreModuleFactory.COMPUTE_DISPATCHER)

    val backgroundDispatcher = DoubleCheck.provider(CoreModuleFactory.BACKGROUND_DISPATCHER)

    val defaultDispatcher = DoubleCheck.provider(CoreModuleFactory.DEFAULT_DISPATCHER)

    /**
     * This receives the default dispatcher's provider rather than its value. It resolves the
     * dispatcher only when first asked, and because that provider is memoized it gets the same
     * instance as every other consumer.
     */
    val clientDispatcher = DoubleCheck.provider(ClientDispatcherFactory(defaultDispatcher))

    val networkRetrofit = DoubleCheck.provider(CoreModuleFactory.NETWORK_RETROFIT)

    /**
     * A single memoized application state. It is shared by analyticsCache, trackingInterceptor,
     * accountStorage, the account service, purchase, sync and message-center factories, and by
     * applicationState().
     */
    val appState = DoubleCheck.provider(ApplicationStateFactory(networkRetrofit))

    /**
     * This provider is not wrapped in DoubleCheck, so it is not memoized at this level. Its
     * consumer here, analyticsRepository, is memoized.
     */
    val analyticsCache = AnalyticsCacheFactory(appState)

    val analyticsInternal = AnalyticsInternalFactory(clientDispatcher)

    /**
     * InstanceFactory wraps the context that was passed in so it can go where providers are
     * expected. Every get() returns that same object, the one appContext also holds.
     */
    val hostContext = InstanceFactory.create(appContext)

    /**
     * The Application is wrapped inline and not kept as a provider field, so only
     * ApplicationInfoFactory receives it.
     */
    val applicationInfo = DoubleCheck.provider(ApplicationInfoFactory(InstanceFactory.create(application)))

    val keyValueStore = DoubleCheck.provider(KeyValueStoreFactory(hostContext))

    /**
     * This provider is not memoized here. It feeds the session data source and deviceRegistration.
     */
    val deviceInfo = DeviceInfoFactory(hostContext, keyValueStore, defaultDispatcher, ioDispatcher)

    val networkMonitor = DoubleCheck.provider(NetworkMonitorFactory.INSTANCE)

    // Delegates break dependency cycles; their targets are set further down
    val analytics = DelegateFactory<Analytics>()

    /**
     * This placeholder is given to sessionManager, environmentInfoInternal and several API
     * factories before its target is set in the first init block below. Dagger's DelegateFactory
     * throws if get() is called before setDelegate.
     */
    val apiClient = DelegateFactory<ApiClient>()

    /**
     * Built from the default dispatcher's provider and not memoized here. It is passed to the
     * session, device-id, account, sync, profile, crash, message-center and message-queue
     * factories.
     */
    val applicationScope = ApplicationScopeFactory(defaultDispatcher)

    /**
     * This shows why the delegates are needed. analytics leads to analyticsRepository, then
     * AnalyticsApiFactory(apiClient), then ApiClientFactory, environmentInfo,
     * environmentInfoInternal and back to sessionManager, which itself needs analytics. Real
     * providers could not close that loop.
     */
    val sessionManager = DoubleCheck.provider(
        SessionManagerFactory(
            SessionDataSourceFactory(
                applicationInfo,
                hostContext,
                deviceInfo,
                networkMonitor,
                analytics,
                defaultDispatcher,
                ioDispatcher,
                uiDispatcher
            ),
            NetworkApiFactory(apiClient),
            NetworkEventReporterFactory(analytics, hostContext, uiDispatcher),
            analytics,
            applicationScope,
            ioDispatcher
        )
    )

    val deviceId = DeviceIdFactory(hostContext, ioDispatcher, applicationScope, DeviceIdentifierFactory(hostContext))

    /**
     * This receives the apiClient delegate because ApiClientFactory takes environmentInfo, which
     * wraps this provider. The install source is memoized inline and is reachable only through
     * this factory.
     */
    val environmentInfoInternal = DoubleCheck.provider(
        EnvironmentInfoInternalFactory(
            applicationInfo,
            hostContext,
            sessionManager,
            deviceId,
            apiClient,
            InstallInfoFactory(hostContext, DoubleCheck.provider(InstallSourceFactory(hostContext))),
            uiDispatcher
        )
    )

    /**
     * A thin provider over environmentInfoInternal that is not memoized itself. Most consumers use
     * it, but syncManagerFactory and environmentInfo() read environmentInfoInternal directly.
     */
    val environmentInfo = EnvironmentInfoFactory(environmentInfoInternal)

    val analyticsInterceptor = DoubleCheck.provider(AnalyticsInterceptorFactory.INSTANCE)

    val trackingInterceptor = TrackingInterceptorFactory(appState)

    /**
     * This block must stay below analyticsInterceptor and trackingInterceptor. If it ran before
     * them, those fields would still be null when the set is built. A DelegateFactory accepts
     * setDelegate only once.
     */
    init {
        // builder(5, 0) sizes the set for five individual providers and no collection providers.
        // The built provider gathers one element from each of them on every get() and hands the
        // set to ApiClientFactory.
        DelegateFactory.setDelegate(
            apiClient,
            DoubleCheck.provider(
                ApiClientFactory(
                    hostContext,
                    environmentInfo,
                    SetFactory.builder<Any>(5, 0)
                        .addProvider(analyticsInterceptor)
                        .addProvider(ConfigInterceptorFactory.INSTANCE)
                        .addProvider(EnvironmentInterceptorFactory.INSTANCE)
                        .addProvider(trackingInterceptor)
                        .addProvider(SyncModuleFactory.SYNC_INTERCEPTOR)
                        .build()
                )
            )
        )
    }

    /**
     * The memoized analytics API is created inline. At this point apiClient already has its
     * target, but nothing calls get() during construction, so the order matters only for the init
     * blocks.
     */
    val analyticsRepository = DoubleCheck.provider(
        AnalyticsRepositoryFactory(
            analyticsCache,
            analyticsInternal,
            DoubleCheck.provider(AnalyticsApiFactory(apiClient))
        )
    )

    /**
     * This closes the analytics loop. sessionManager, the network event reporter, loginHandler and
     * others already hold the delegate and will reach this memoized provider through it.
     */
    init {
        DelegateFactory.setDelegate(analytics, DoubleCheck.provider(AnalyticsFactory(analyticsRepository)))
    }

    val remoteConfigApiFactory = RemoteConfigApiFactory(apiClient, hostContext, applicationInfo)

    val remoteConfigApi = DoubleCheck.provider(remoteConfigApiFactory)

    val remoteConfigSource = RemoteConfigSourceFactory(remoteConfigApi)

    /**
     * A second cycle runs through this placeholder: consentManager needs accountManager, whose
     * chain of accountService, accountRepository and accountState needs consentManager again.
     * loginHandler also leads back here.
     */
    val accountManager = DelegateFactory<AccountManager>()

    val deviceSettingsFactory = DeviceSettingsFactory(hostContext)

    val deviceSettings = DoubleCheck.provider(deviceSettingsFactory)

    val settingsDataSource = SettingsDataSourceFactory(ioDispatcher)

    val settingsRepositoryFactory =
        SettingsRepositoryFactory(hostContext, applicationInfo, settingsDataSource, defaultDispatcher)

    /**
     * One settings repository is shared by consentManager, the account repository and service,
     * purchaseManager, homeState and settingsRepository().
     */
    val settingsRepository = DoubleCheck.provider(settingsRepositoryFactory)

    val consentManagerFactory = ConsentManagerFactory(
        hostContext,
        accountManager,
        keyValueStore,
        environmentInfo,
        deviceSettings,
        settingsRepository
    )

    val consentManager = DoubleCheck.provider(consentManagerFactory)

    val userAgent = UserAgentFactory(hostContext)

    /**
     * The HTTP client depends on consentManager and the remote config source, so it can only be
     * declared after both.
     */
    val httpClient = DoubleCheck.provider(
        HttpClientFactory(backgroundDispatcher, environmentInfo, remoteConfigSource, consentManager, userAgent)
    )

    /**
     * The memoized service client combines httpClient with networkRetrofit. It backs the account,
     * consent and profile APIs and is returned by serviceClient().
     */
    val serviceClient = DoubleCheck.provider(ServiceClientFactory(httpClient, networkRetrofit))

    val accountApi = AccountApiFactory(serviceClient)

    val accountState = AccountStateFactory(keyValueStore, environmentInfo, consentManager, defaultDispatcher)

    /**
     * loginHandler needs this placeholder, while ConfigRepositoryFactory needs accountManager,
     * whose chain reaches loginHandler. That makes a third cycle.
     */
    val configRepository = DelegateFactory<ConfigRepository>()

    val deviceRegistration = DeviceRegistrationFactory(deviceInfo, defaultDispatcher)

    /**
     * This factory is not memoized. It reaches accountManager and configRepository only through
     * delegates that are still unset here, which is harmless because nothing calls get() before
     * the init blocks below finish.
     */
    val loginHandler = LoginHandlerFactory(
        hostContext,
        environmentInfo,
        accountManager,
        configRepository,
        deviceRegistration,
        analytics,
        keyValueStore,
        defaultDispatcher
    )

    val accountRepository = AccountRepositoryFactory(
        accountApi,
        remoteConfigApi,
        settingsRepository,
        accountState,
        loginHandler,
        analytics,
        environmentInfo,
        backgroundDispatcher
    )

    val accountStorage = AccountStorageFactory(hostContext, appState)

    val tokenStore = DoubleCheck.provider(TokenStoreFactory(environmentInfo))

    val tokenRefresher = TokenRefresherFactory(tokenStore, uiDispatcher)

    val refreshInterval = RefreshIntervalFactory(uiDispatcher)

    /**
     * tokenStore is memoized, so the authenticator and tokenRefresher share the same store
     * instance.
     */
    val authenticator = DoubleCheck.provider(AuthenticatorFactory(tokenStore, tokenRefresher, refreshInterval))

    val tokenValidator = TokenValidatorFactory(authenticator, accountStorage, environmentInfo, remoteConfigApi)

    /**
     * This is the centre of the account cycle. The memoized accountService built from it is what
     * accountManagerFactory wraps.
     */
    val accountServiceFactory = AccountServiceFactory(
        applicationInfo,
        accountRepository,
        accountStorage,
        appState,
        settingsRepository,
        tokenValidator,
        sessionManager,
        environmentInfo,
        remoteConfigApi,
        analytics,
        applicationScope,
        ioDispatcher,
        defaultDispatcher
    )

    val accountService = DoubleCheck.provider(accountServiceFactory)

    val accountScope = AccountScopeFactory(computeDispatcher)

    val accountManagerFactory = AccountManagerFactory(accountService, accountScope)

    /**
     * This must follow the accountManagerFactory declaration, or the factory would still be null
     * here.
     */
    init {
        DelegateFactory.setDelegate(accountManager, DoubleCheck.provider(accountManagerFactory))
    }

    val configApi = ConfigApiFactory(apiClient, uiDispatcher)

    val configRepositoryFactory = ConfigRepositoryFactory(analytics, accountManager, configApi)

    /**
     * After this block all four placeholders (analytics, apiClient, accountManager and
     * configRepository) have targets, so any get() made after construction resolves.
     */
    init {
        DelegateFactory.setDelegate(configRepository, DoubleCheck.provider(configRepositoryFactory))
    }

    val authState = DoubleCheck.provider(AuthStateFactory.INSTANCE)

    val purchaseManagerFactory = PurchaseManagerFactory(
        appState,
        authState,
        authenticator,
        applicationInfo,
        settingsRepository,
        consentManager,
        backgroundDispatcher
    )

    val purchaseManager = DoubleCheck.provider(purchaseManagerFactory)

    val consentApi = DoubleCheck.provider(ConsentApiFactory(serviceClient))

    val consentSync = DoubleCheck.provider(ConsentSyncFactory(consentApi, consentManager, defaultDispatcher))

    /**
     * A memoized queue from SyncModuleFactory. It is separate from the sync interceptor that the
     * same module supplies to the API client's interceptor set.
     */
    val syncQueue = DoubleCheck.provider(SyncModuleFactory.SYNC_QUEUE)

    val syncApi = SyncApiFactory(apiClient, syncQueue)

    /**
     * Like environmentInfo(), this takes environmentInfoInternal directly rather than the
     * environmentInfo wrapper.
     */
    val syncManagerFactory =
        SyncManagerFactory(apiClient, syncApi, applicationScope, appState, analytics, environmentInfoInternal)

    val syncManager = DoubleCheck.provider(syncManagerFactory)

    val profileService = ProfileServiceFactory(serviceClient)

    /**
     * This provider is not memoized here, and profileManagerFactory is its only consumer in this
     * component.
     */
    val profileRepository = ProfileRepositoryFactory(
        profileService,
        accountManager,
        keyValueStore,
        consentManager,
        environmentInfo,
        purchaseManager
    )

    val profileApi = ProfileApiFactory(apiClient, uiDispatcher)

    val profileManagerFactory =
        ProfileManagerFactory(syncManager, sessionManager, profileRepository, profileApi, applicationScope)

    val profileManager = DoubleCheck.provider(profileManagerFactory)

    val consentStateFactory = ConsentStateFactory(keyValueStore, environmentInfo)

    val consentState = DoubleCheck.provider(consentStateFactory)

    val homeStateFactory = HomeStateFactory(
        deviceSettings,
        remoteConfigSource,
        consentManager,
        consentState,
        settingsRepository,
        consentSync
    )

    val homeState = DoubleCheck.provider(homeStateFactory)

    val clockFactory = ClockFactory(defaultDispatcher)

    val clock = DoubleCheck.provider(clockFactory)

    val crashReporter = CrashReporterFactory(hostContext, defaultDispatcher, applicationScope)

    val messageCenterFactory =
        MessageCenterFactory(analytics, accountManager, environmentInfo, appState, applicationScope)

    val messageCenter = DoubleCheck.provider(messageCenterFactory)

    val notificationManager = DoubleCheck.provider(NotificationManagerFactory(hostContext))

    val connectivityManager = DoubleCheck.provider(ConnectivityManagerFactory(hostContext))

    val backgroundScope = BackgroundScopeFactory(backgroundDispatcher)

    /**
     * The support API is memoized inline. It is reachable only through supportManager.
     */
    val supportManager = DoubleCheck.provider(
        SupportManagerFactory(
            DoubleCheck.provider(SupportApiFactory(apiClient, uiDispatcher)),
            analytics,
            accountManager,
            analyticsInternal,
            clientDispatcher,
            hostContext
        )
    )

    val messageQueue = DoubleCheck.provider(MessageQueueFactory(environmentInfo, applicationScope))

    /**
     * startupOptions is a plain constructor parameter, not a property, so it is usable only in
     * initializers like this one.
     */
    val startupHandler = DoubleCheck.provider(StartupOptionsFactory(startupOptions, hostContext))

    val trackingReporter = DoubleCheck.provider(TrackingReporterFactory(analytics, hostContext, applicationInfo))

    /**
     * This resolves through the delegate, which the init block above has already pointed at the
     * memoized analytics provider.
     */
    override fun analytics(): Analytics {
        return analytics.get()
    }

    /**
     * The memoized value is cast, so a provider yielding another type fails here with
     * ClassCastException.
     */
    override fun applicationInfo(): ApplicationInfo {
        return applicationInfo.get() as ApplicationInfo
    }

    override fun accountManager(): AccountManager {
        return accountManager.get()
    }

    override fun settingsRepository(): SettingsRepository {
        return settingsRepository.get() as SettingsRepository
    }

    /**
     * Each call fetches the memoized default dispatcher and passes it, with the fixed remaining
     * arguments, to a_2.e. The result is not stored in this component.
     */
    override fun defaultScope(): CoroutineScope {
        return com.google.common.primitives.a_2.e(
            defaultDispatcher.get() as CoroutineDispatcher,
            "dispatcher",
            null,
            1,
            null
        )
    }

    override fun defaultDispatcher(): CoroutineDispatcher {
        return defaultDispatcher.get() as CoroutineDispatcher
    }

    /**
     * This returns the memoized internal object cast to the compliance EnvironmentInfo type,
     * bypassing the environmentInfo wrapper field. A mismatched type throws ClassCastException.
     */
    override fun environmentInfo(): EnvironmentInfo {
        return environmentInfoInternal.get() as EnvironmentInfo
    }

    /**
     * Each call builds a new EnvironmentReporter, but the key-value store and both dispatchers it
     * receives are the shared memoized instances.
     */
    override fun environmentReporter(): EnvironmentReporter {
        return EnvironmentReporter(
            appContext,
            keyValueStore.get() as KeyValueStore,
            defaultDispatcher.get() as CoroutineDispatcher,
            ioDispatcher.get() as CoroutineDispatcher
        )
    }

    override fun applicationState(): ApplicationState {
        return appState.get() as ApplicationState
    }

    /**
     * This works the same way as defaultScope(), but uses the memoized IO dispatcher.
     */
    override fun ioScope(): CoroutineScope {
        return com.google.common.primitives.a_2.e(
            ioDispatcher.get() as CoroutineDispatcher,
            "dispatcher",
            null,
            1,
            null
        )
    }

    /**
     * This works the same way as defaultScope(), but uses the memoized compute dispatcher.
     */
    override fun computeScope(): CoroutineScope {
        return com.google.common.primitives.a_2.e(
            computeDispatcher.get() as CoroutineDispatcher,
            "dispatcher",
            null,
            1,
            null
        )
    }

    /**
     * This returns the single memoized service client, the one the account, consent and profile
     * APIs were built on.
     */
    override fun serviceClient(): retrofit2.Retrofit {
        return serviceClient.get() as retrofit2.Retrofit
    }

    override fun syncManager(): SyncManager {
        return syncManager.get() as SyncManager
    }

    /**
     * This works the same way as defaultScope(), but uses the memoized UI dispatcher.
     */
    override fun uiScope(): CoroutineScope {
        return com.google.common.primitives.a_2.e(
            uiDispatcher.get() as CoroutineDispatcher,
            "dispatcher",
            null,
            1,
            null
        )
    }

    /**
     * This returns the same memoized instance that every UI-dispatcher consumer in the graph
     * receives.
     */
    override fun uiDispatcher(): CoroutineDispatcher {
        return uiDispatcher.get() as CoroutineDispatcher
    }
}
