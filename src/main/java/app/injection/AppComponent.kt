/*
 * Builds the compliance SDK's parts by hand: each shared part sits behind a Provider from single,
 * created on its first get() and reused afterwards, while the factory functions build a new
 * controller or renderer per call from those shared parts. Asking for one part first creates the
 * parts its block reads, so constructing the component itself does no work.
 */
package app.injection

import a0.InternalSubjectPreferenceData
import advertising.AdvertisingIdClient2
import advertising.AdvertisingIdRetrieverFactory
import ads.config.ComplianceCallback
import app.compliance.update.AdConfigManager
import app.compliance.update.Analytics
import app.compliance.update.BaseStateUpdater
import app.compliance.update.ComplianceStateUpdater
import app.compliance.update.ComplianceWebAppUpdater
import app.compliance.update.GlobalVendorListUpdater
import app.context.AppContextProviderImpl
import app.network3.ConnectivityNetworkChecker
import app.network3.NetworkMonitor
import app.networking.ExternalNetworkingDataSource
import app.preference.PreferenceCollectionCallbacks
import app.preference.PreferenceCollectionController
import app.services2.ComponentHolder
import com.a11.compliance.api.data.ComplianceRecord
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.squareup.moshi.Moshi
import com.a11.compliance.core.data.internal.persistence.model.DynamicJsonAdapter
import compliance.persistence.ComplianceRepository
import compliance.persistence.JsonCodec
import compliance.persistence.JsonParser
import compliance.state.ComplianceSettingsRepository
import compliance.state.ComplianceStateManager
import compliance.storage.ConfigFileStorage
import compliance2.AdScheduleJsonAdapter
import compliance3.ComplianceRendererController
import compliance3.WebViewManager
import compliance3.WebViewState
import compliance5.EvaluatorFactory
import java.io.File
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import preference.PreferenceStateListener
import prefs.PreferenceMigrator
import R.ComplianceStrategySelector

/**
 * The compliance SDK's parts: one of each, made on first use, and the consent page renderers and
 * collection controllers, made anew for each use. The SDK facade builds it once, at init.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class AppComponent(
    val appContextProvider: AppContextProviderImpl,
    val complianceStateManager: ComplianceStateManager,
    private val collectionCallbacks: PreferenceCollectionCallbacks,
    private val preferenceStateListener: PreferenceStateListener,
    val settingsRepository: ComplianceSettingsRepository,
    private val callback: ComplianceCallback?,
) {
    /**
     * A getter, so each use reads appContextProvider.context again rather than keeping the first
     * value.
     */
    private val context get() = appContextProvider.context

    /**
     * Dispatchers.Default, handed to the advertising id client as its background dispatcher.
     */
    val dispatcherProvider: Provider<CoroutineDispatcher> = single { Dispatchers.Default }

    /** Preference and file work, one task at a time. */
    val updateDispatcherProvider: Provider<CoroutineDispatcher> = single { Dispatchers.IO.limitedParallelism(1) }

    /**
     * One scope for all parts: the SupervisorJob keeps one failing child from cancelling the
     * others, and Main.immediate runs a launch at once when already on the main thread instead of
     * posting it.
     */
    val scopeProvider: Provider<CoroutineScope> = single { CoroutineScope(Dispatchers.Main.immediate + SupervisorJob()) }

    /** Untyped JSON maps (the consent page's answers) read whole numbers as Int, as the stored preferences expect. */
    val jsonSerializerProvider: Provider<JsonParser> = single { JsonCodec(Provider { Moshi.Builder().add(DynamicJsonAdapter).build() }) }

    /**
     * Its first get() also creates the JSON parser, scope and update dispatcher, whose providers
     * this block reads.
     */
    val sharedPreferencesProvider: Provider<SharedPreferencesDataProvider> = single {
        SharedPreferencesDataProvider(
            context, PreferenceMigrator(context), jsonSerializerProvider.get(), scopeProvider.get(),
            updateDispatcherProvider.get()
        )
    }

    /**
     * The config file is compliance_config.json in the app's files directory; the repository
     * shares the preferences provider's parser, scope and dispatcher instances.
     */
    val complianceRepositoryProvider: Provider<ComplianceRepository> = single {
        ComplianceRepository(
            ConfigFileStorage(File(context.filesDir, "compliance_config.json"), jsonSerializerProvider.get()),
            sharedPreferencesProvider.get(), jsonSerializerProvider.get(), scopeProvider.get(),
            updateDispatcherProvider.get()
        )
    }

    /**
     * Takes two dispatchers, Dispatchers.Main and the shared default one; the retriever factory
     * reads the settings repository passed into the component.
     */
    val advertisingIdInfoManagerProvider: Provider<AdvertisingIdClient2> = single {
        AdvertisingIdClient2(
            context, AdvertisingIdRetrieverFactory(settingsRepository), scopeProvider.get(), Dispatchers.Main,
            dispatcherProvider.get()
        )
    }

    /**
     * The evaluator factory is new here; the other four arguments are the shared instances.
     */
    val checkerFactoryProvider: Provider<ComplianceStrategySelector> = single {
        ComplianceStrategySelector(
            settingsRepository, advertisingIdInfoManagerProvider.get(), complianceRepositoryProvider.get(),
            sharedPreferencesProvider.get(), EvaluatorFactory()
        )
    }

    /** The compliance record: the subject's stored answers, the compliance data and the checkers. */
    val complianceApiProvider: Provider<ComplianceRecord> = single {
        // Built from a fresh subject preference wrapper over the shared preferences provider, plus
        // the shared repository and strategy selector.
        AdScheduleJsonAdapter(
            InternalSubjectPreferenceData(sharedPreferencesProvider.get()), complianceRepositoryProvider.get(),
            checkerFactoryProvider.get()
        )
    }

    /** The compliance analytics events. */
    val remoteConfigServiceProvider: Provider<Analytics> = single { Analytics() }

    /** Network availability, for updates that wait for a connection. */
    val eventTrackerProvider: Provider<NetworkMonitor> = single { ConnectivityNetworkChecker(context, scopeProvider.get()) }

    /** Where the downloaded consent page bundle lives (its o7compliance folder). */
    private val internalStoragePath: Provider<File> = single { context.filesDir }

    /**
     * Receives the path provider rather than a File; the same provider instance goes to the third
     * update step, so both see one cached directory.
     */
    val webViewManagerProvider: Provider<WebViewManager> = single { WebViewState(Dispatchers.Main, internalStoragePath) }

    /**
     * A getter: each read builds a new data source from ComponentHolder.networkUtils as it is at
     * that moment, so each update step keeps the one built when it was created.
     */
    private val networkingService get() = ExternalNetworkingDataSource(ComponentHolder.networkUtils.externalNetworkingService)

    /**
     * Creating this step also calls createPreferenceCollectorLauncher, so it owns its own
     * collection controller, separate from any other caller's.
     */
    val firstUpdateStepProvider: Provider<BaseStateUpdater?> = single {
        ComplianceStateUpdater(
            remoteConfigServiceProvider.get(), jsonSerializerProvider.get(), networkingService,
            sharedPreferencesProvider.get(), complianceRepositoryProvider.get(), AdConfigManager(),
            createPreferenceCollectorLauncher(), context
        )
    }

    /**
     * Unlike the other two steps, this one gets the single-thread update dispatcher.
     */
    val secondUpdateStepProvider: Provider<BaseStateUpdater?> = single {
        GlobalVendorListUpdater(
            remoteConfigServiceProvider.get(), context, networkingService, sharedPreferencesProvider.get(),
            complianceRepositoryProvider.get(), jsonSerializerProvider.get(), updateDispatcherProvider.get()
        )
    }

    val thirdUpdateStepProvider: Provider<BaseStateUpdater?> = single {
        ComplianceWebAppUpdater(
            context, remoteConfigServiceProvider.get(), jsonSerializerProvider.get(), networkingService,
            sharedPreferencesProvider.get(), complianceRepositoryProvider.get(), internalStoragePath
        )
    }

    /** The state manager that the state updates report to. */
    val updateStateManager: ComplianceStateManager get() = complianceStateManager

    /**
     * Each call builds a new controller, but every argument except the evaluator factory is a
     * shared part or a value passed into the component.
     */
    fun createPreferenceCollectorLauncher(): PreferenceCollectionController = PreferenceCollectionController(
        sharedPreferencesProvider.get(), remoteConfigServiceProvider.get(), complianceRepositoryProvider.get(),
        collectionCallbacks, preferenceStateListener, EvaluatorFactory(), jsonSerializerProvider.get(),
        settingsRepository, scopeProvider.get(), context
    )

    /** A renderer of the consent pages, for one collection. */
    fun preferenceCollector(): ComplianceRendererController = ComplianceRendererController(
        jsonSerializerProvider.get(), sharedPreferencesProvider.get(), webViewManagerProvider.get(),
        eventTrackerProvider.get(), context
    )

    /** A renderer of the preference settings page. */
    fun createPreferenceCollectorDialog(): ComplianceRendererController = preferenceCollector()

    /**
     * Kotlin's lazy defaults to synchronized mode, so concurrent first calls run create once; if
     * create throws, nothing is cached and the next get() tries again. No provider is read during
     * construction; a get() in an initializer before a later field is assigned would meet null.
     */
    private fun <T> single(create: () -> T): Provider<T> {
        val value by lazy(create)
        return Provider { value }
    }
}
