/*
 * Holds the billing services as one graph for the whole process. The companion's lazy builds a
 * single BillingComponentImpl from the app component's application on first access, and both
 * instance and getInstance return that object. Inside it, services are built on first request
 * through Kotlin lazy or Dagger's DoubleCheck, so each exists once. They share one main-thread
 * scope, one single-threaded storage dispatcher, one Moshi instance and the analytics read from
 * ComponentHolder.
 */
package billing

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import app.analytics.Analytics
import app.billing.db.PurchaseDao
import app.billing2.AnalyticsConnectionManager
import app.billing2.BillingListener
import app.billing2.BillingServiceConnection
import app.billing2.PaidUserManager
import app.billing2.ProductLoader
import app.billing2.PurchaseGuard
import app.billing2.PurchaseProcessor
import app.billing2.PurchaseQueue
import app.billing2.PurchaseStorage
import app.billing2.PurchaseVerifier
import app.billing5.ReceiptVerifier
import app.cloud.Provider as CloudPreferences
import app.compliance.scanner.EnvironmentInfo
import app.factory.ApplicationState
import app.network2.JsonParser
import app.network2.MoshiJsonConverter
import app.services2.ComponentHolder
import billing.sync.HistoryRepository
import billing.sync.ProductRepository
import billing.sync.PurchaseRepository
import billing.sync.PurchaseService
import billing.sync.PurchaseVerificationHelper
import billing.sync.VerificationRepository
import com.ixtenix.felis.billing.core.database.BillingDatabase
import com.squareup.moshi.Moshi
import dagger.internal.DoubleCheck
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext

/**
 * The billing graph: one of each billing service, shared by BillingCore, the purchase workers and the
 * database. It is built on first use from the app component (ComponentHolder).
 */
abstract class BillingComponent {
    abstract val context: Context
    abstract val contextProvider: Provider<Context>
    abstract val c: BillingComponentImpl.Services
    abstract val jsonParser: JsonParser
    abstract val jsonParserProvider: Provider<JsonParser>
    abstract val serviceConnection: BillingServiceConnection
    abstract val productRepository: ProductRepository
    abstract val purchaseRepository: PurchaseRepository
    abstract val historyRepository: HistoryRepository
    abstract val purchaseProcessor: PurchaseProcessor
    abstract val purchaseNotifier: PurchaseQueue
    abstract val paidUser: PaidUserManager
    abstract val preferences: BillingListener
    abstract val purchaseUpdater: PurchaseGuard
    abstract val billingListener: Analytics
    abstract val verificationRepositoryProvider: Provider<VerificationRepository>

    abstract fun getApplicationState(): ApplicationState
    abstract fun getScope(): CoroutineScope
    abstract fun getDispatcher(): CoroutineDispatcher
    abstract fun getAnalyticsMessageReporter(): Analytics

    /** The JSON parser that the store clients map their results with. */
    abstract fun getEnvironmentInfo(): JsonParser
    abstract fun getConfiguration(): Provider<VerificationRepository>
    abstract fun jsonConverter(): JsonParser
    abstract fun purchaseProcessor(): PurchaseProcessor
    abstract fun productLoader(): ProductLoader

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so callers that arrive at the same time still
         * get one BillingComponentImpl. ComponentHolder's application must already be available at
         * that first access, because it is read then.
         */
        private val current by lazy { BillingComponentImpl(ComponentHolder.getInstance().application()) }

        /**
         * The getter's JvmName lets Java call this as a static instance() method; getInstance
         * below returns the same object.
         */
        @JvmStatic
        @get:JvmName("instance")
        val instance: BillingComponent
            get() = current

        @JvmStatic
        fun getInstance(): BillingComponent = current
    }
}

class BillingComponentImpl(application: Context) : BillingComponent() {
    /**
     * The graph keeps the application context of whatever Context it was given, and that context
     * lives as long as the process.
     */
    override val context: Context = application.applicationContext
    /**
     * This field must stay declared above billingPreferences and cloudPreferences, because their
     * initializers read it while they run; moved below them, it would still be null at that point.
     */
    override val contextProvider: Provider<Context> = Provider { context }

    /**
     * SupervisorJob stops one failed child coroutine from cancelling the scope and its other
     * children. Work launched here runs on the main thread unless it switches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * limitedParallelism(1) lets at most one task run at a time. The preference storage, the
     * history repository and the workers that use Services.f() therefore never overlap on this
     * dispatcher.
     */
    private val storageDispatcher = Dispatchers.IO.limitedParallelism(1)
    /**
     * This is a getter, not a stored value, so every read fetches ComponentHolder.analytics at
     * that moment.
     */
    private val analytics: Analytics get() = ComponentHolder.analytics
    private val moshi = Moshi.Builder().build()

    /** The services that the workers read: f() is the storage dispatcher. */
    inner class Services {
        fun f(): CoroutineDispatcher = storageDispatcher

        fun jsonParser(): JsonParser = this@BillingComponentImpl.jsonParser
    }

    val component = Services()
    override val c: Services get() = component

    /**
     * The lambda gives the shared moshi to the converter; the Services object, the verification
     * helper and the repositories all use this same parser.
     */
    override val jsonParser: JsonParser = MoshiJsonConverter { moshi }
    override val jsonParserProvider: Provider<JsonParser> = Provider { jsonParser }

    /**
     * DoubleCheck.provider memoizes the result: the Room builder runs only on the first get, and
     * every later get returns the same database.
     */
    private val database = DoubleCheck.provider(Provider {
        Room.databaseBuilder(context, BillingDatabase::class.java, "felis_billing_core.db").build()
    })
    private val purchaseDao = DoubleCheck.provider(BillingDataProvider(database)) as Provider<PurchaseDao>
    @Suppress("UNCHECKED_CAST")
    private val billingPreferences =
        DoubleCheck.provider(PaidUserPreferencesProvider(contextProvider)) as Provider<SharedPreferences>
    private val cloudPreferences = CloudPreferences(DoubleCheck.provider(CloudPreferencesProvider(contextProvider)))

    /** Receipts go to the app's server, whose base URL the setting felis.server.url names. */
    private val receiptVerifier = DoubleCheck.provider(ApiServiceProvider(Provider {
        // Retrofit requires a base URL that ends in a slash, hence the appended "/". The system
        // property is read only when this builder runs, on the first get of receiptVerifier.
        Retrofit.Builder()
            .baseUrl(System.getProperty("felis.server.url", "http://localhost") + "/")
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }))

    /**
     * One VerificationRepository serves the whole graph. It is built on the first get from the
     * shared parser, the receipt service, the common query parameters, the environment info and
     * the shared scope.
     */
    override val verificationRepositoryProvider: Provider<VerificationRepository> = DoubleCheck.provider(Provider {
        PurchaseVerificationHelper(
            jsonParser,
            receiptVerifier.get() as ReceiptVerifier,
            ComponentHolder.networkUtils.commonQueryParamsProvider,
            ComponentHolder.moduleContext as EnvironmentInfo,
            scope,
        )
    })

    /**
     * Built on first use; the purchase, product and history repositories and the processor all
     * share this one connection.
     */
    override val serviceConnection: BillingServiceConnection by lazy { AnalyticsConnectionManager(scope, analytics) }
    override val preferences: BillingListener by lazy { PurchaseStorage(storageDispatcher, billingPreferences) }
    override val purchaseRepository: PurchaseRepository by lazy {
        PurchaseRepository(serviceConnection, purchaseDao, preferences, analytics, scope)
    }
    /**
     * Reading productRepository first also builds purchaseRepository and the connection, because
     * the PurchaseService is constructed over both.
     */
    override val productRepository: ProductRepository by lazy {
        PurchaseService(serviceConnection, purchaseRepository, analytics, Dispatchers.Default)
    }
    override val historyRepository: HistoryRepository by lazy {
        HistoryRepository(jsonParser, serviceConnection, cloudPreferences, storageDispatcher)
    }
    override val purchaseNotifier: PurchaseQueue by lazy { PurchaseQueue(scope) }

    /** The purchase processor, as the workers name it. */
    val t: Provider<PurchaseProcessor> = Provider { purchaseProcessor }
    override val purchaseProcessor: PurchaseProcessor by lazy {
        PurchaseProcessor(
            context, ComponentHolder.config, productRepository, purchaseRepository, historyRepository,
            purchaseNotifier, jsonParser, serviceConnection, scope,
        )
    }
    /**
     * This provider is not memoized: each get builds a new PurchaseVerifier. PaidUserManager
     * receives the provider itself rather than a verifier.
     */
    private val purchaseVerifier = Provider {
        PurchaseVerifier(context, ComponentHolder.config, jsonParser, historyRepository, preferences, Dispatchers.Default)
    }
    override val paidUser: PaidUserManager by lazy {
        PaidUserManager(
            purchaseNotifier, ComponentHolder.config, purchaseRepository, purchaseVerifier, billingPreferences,
            ComponentHolder.moduleContext as EnvironmentInfo, scope, Provider<CoroutineContext> { Dispatchers.Main },
        )
    }
    /**
     * DoubleCheck.lazy delays creating the preferences until the guard first asks for them, and
     * then keeps that one instance.
     */
    override val purchaseUpdater: PurchaseGuard by lazy { PurchaseGuard(purchaseNotifier, DoubleCheck.lazy(billingPreferences)) }
    override val billingListener: Analytics get() = analytics
    /**
     * getApplicationState is called once, when the loader is first built, so the loader keeps the
     * ComponentHolder state from that moment.
     */
    private val productLoader by lazy {
        ProductLoader(
            scope, purchaseRepository, productRepository, ComponentHolder.networkUtils.connectivityObserver,
            getApplicationState(), analytics,
        )
    }

    override fun getApplicationState(): ApplicationState = ComponentHolder.applicationState
    override fun getScope(): CoroutineScope = scope
    /**
     * This is Dispatchers.Default, not the single-threaded storage dispatcher that Services.f()
     * returns.
     */
    override fun getDispatcher(): CoroutineDispatcher = Dispatchers.Default
    override fun getAnalyticsMessageReporter(): Analytics = analytics
    override fun getEnvironmentInfo(): JsonParser = jsonParser
    override fun getConfiguration(): Provider<VerificationRepository> = verificationRepositoryProvider
    override fun jsonConverter(): JsonParser = jsonParser
    override fun purchaseProcessor(): PurchaseProcessor = purchaseProcessor
    override fun productLoader(): ProductLoader = productLoader
}
