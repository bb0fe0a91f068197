package app.component

import android.app.Application
import android.content.Context
import app.factory.ApplicationState
import app.factory.ProcessLifecycleProvider
import androidx.room.migration.Migration
import app.analytics.legacy.BoundProvider
import app.event2.DatabaseProvider2
import app.event2.EventDatabaseFactory
import app.network2.JsonParser
import app.network2.MoshiJsonConverter
import com.ixtenix.felis.core.analytics.tracker.o7.database.FelisDatabase
import com.squareup.moshi.Moshi
import app.uid2.ResultCallbacks
import di.CoreModule
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

/**
 * The app's one component: it hands every part its services. FelisInitProvider creates it at
 * start-up (providers run before Application.onCreate) and puts it in
 * app.services2.ComponentHolder, where callers reach it (ComponentHolder.component, getInstance()).
 * Each service is made once, on first use: a provider field (xxxProvider.get()) and, where callers
 * use one, an accessor (xxx()). A part adds its service here as one such line.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class AppComponentImpl(
    val module: CoreModule,
    override val context: Context,
    val application: Application,
) : CoreComponent(), AppComponent2 {

    @JvmField val dispatcherProvider: Provider<CoroutineDispatcher> = single { Dispatchers.Default }
    @JvmField val defaultDispatcher: Provider<CoroutineDispatcher> = dispatcherProvider
    val mainImmediateDispatcherProvider: Provider<CoroutineDispatcher> = single { Dispatchers.Main.immediate }
    val storageDispatcherProvider: Provider<CoroutineDispatcher> = single { Dispatchers.IO.limitedParallelism(1) }
    @JvmField val singleThreadDispatcher: Provider<CoroutineDispatcher> =
        single { Executors.newSingleThreadExecutor().asCoroutineDispatcher() }
    /** The dispatcher that the activity presenters' scopes share: the main thread. */
    @JvmField val sharedDispatcherProvider: Provider<CoroutineDispatcher> = single { Dispatchers.Main }
    private val networkDispatcher = single { Dispatchers.IO.limitedParallelism(module.networkParallelism) }

    val applicationStateProvider: Provider<ApplicationState> = single { ProcessLifecycleProvider() }

    private val applicationScope = object : components.ApplicationComponent {
        override val coroutineContext = SupervisorJob() + Dispatchers.Default
    }

    /** The application-wide coroutine scope: lives as long as the process, on the default dispatcher. */
    override fun applicationComponent(): components.ApplicationComponent = applicationScope

    /** The application-wide scope under the name the paid-user check takes it by. */
    override fun defaultComponent(): components.ApplicationComponent = applicationScope

    /** The one-thread dispatcher for storage reads and writes. */
    fun storageDispatcher(): CoroutineDispatcher = storageDispatcherProvider.get()
    /** The main thread's dispatcher, as the user support dialog's URL builder takes it. */
    val mainContext: CoroutineDispatcher get() = Dispatchers.Main

    /** The application context as the component's bound instance. */
    @JvmField val boundInstance: Context = context

    /** The package names of the apps installed now, read again on each use. */
    @JvmField val installedApps: Collection<String> = object : AbstractCollection<String>() {
        private fun current() = context.packageManager.getInstalledPackages(0).map { it.packageName }
        override val size: Int get() = current().size
        override fun iterator(): Iterator<String> = current().iterator()
    }

    /** Follows the game activity's lifecycle for the app (added to each new activity once). */
    val appLifecycleObserverProvider: Provider<lifecycleobserver.AppLifecycleObserver> = single { lifecycleobserver.AppLifecycleObserver() }

    /** The pending activity results of the user id requests that UidRequestActivity launches. */
    val uidRequestActivitiesHandler: Provider<ResultCallbacks> = single { ResultCallbacks() }

    /** The app's JSON reader and writer (Moshi with the generated adapters and the app's single-or-list and boolean adapters). */
    val jsonParserProvider: Provider<JsonParser> = single { MoshiJsonConverter(Provider { app.di.NetworkClientProvider().get() as Moshi }) }

    /** The analytics event queue (felis.db), with the legacy bqevent.db events moved in on creation. */
    val felisDatabaseProvider: Provider<FelisDatabase> = single {
        val contextProvider = Provider<Any> { context }
        DatabaseProvider2(contextProvider, BoundProvider(EventDatabaseFactory(contextProvider), jsonParserProvider), Provider { emptySet<Migration>() }).get()
    }

    /** The app's HTTP client (the one the bidder posts with), as the Huawei token manager takes it. */
    fun getRepository(): okhttp3.OkHttpClient = http.HttpClientHolder.clientLazy.value

    /**
     * The REST client (Retrofit with the app's Moshi) that the app's services are made from: its base
     * https://localhost/ is the backend's placeholder, which the API client's interceptors resolve.
     */
    val apiFactoryProvider: Provider<retrofit2.Retrofit> =
        single { app.di.RetrofitProvider(apiHttpClient, Provider { app.di.NetworkClientProvider().get() as Moshi }).get() }

    fun getApiFactory(): retrofit2.Retrofit = apiFactoryProvider.get()

    override fun application(): Application = application

    override fun applicationState(): ApplicationState = applicationStateProvider.get()

    override fun backgroundDispatcher(): CoroutineDispatcher = Dispatchers.IO

    override fun networkDispatcher(): CoroutineDispatcher = networkDispatcher.get()

    override fun defaultScope(): CoroutineScope = CoroutineScope(dispatcherProvider.get() + SupervisorJob())

    override fun mainScope(): CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /** A provider that makes its value once, on the first get(). */
    private fun <T> single(create: () -> T): Provider<T> {
        val value by lazy(create)
        return Provider { value }
    }

    companion object {
        /** The component of this process, set once by FelisInitProvider. */
        @JvmStatic
        var current: AppComponentImpl? = null

        @JvmStatic
        fun getInstance(): AppComponentImpl = current ?: error("The app component is not created yet")
    }
}
