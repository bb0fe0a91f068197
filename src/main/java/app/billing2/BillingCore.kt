package app.billing2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.billing.BillingApi
import api.InAppProduct
import api.PaidUserListener
import app.ads10.PurchaseListener
import api.PurchaseResult
import app.factory.ApplicationState
import base.CoreComponent
import base.CoreComponentImpl
import base.obtain
import checks.ComponentChecks
import com.bumptech.glide.f_2
import com.google.android.gms.internal.atv_ads_framework.s0_2
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import app.billing3.InAppPurchase
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import connection.ConnectionChecker
import device.DeviceSupport
import dagger.internal.DoubleCheck as Providers
import game.MainActivity
import game.PaidUserCallback
import game.PurchaseUpdateCallback
import history.HistoryRequest
import impl.BillingCoreImpl
import billing.BillingComponent
import model.CompletedPurchase
import nav.Destinations
import navimpl.NavigationImpl
import platform.PlatformClientFactory
import platform.PlatformDefaultsFactory
import providers.ComponentValueProvider
import reporting.AnalyticsMessageReporter
import billing.sync.HistoryRepository
import billing.sync.ProductRepository
import repository.ProductRepositoryImpl
import billing.sync.PurchaseRepository
import requests.ProductRequest
import requests.PurchaseRequest
import results.ResultMapper
import store.StorePurchaseCallback
import util.addSynchronized
import util.awaitLifecycleState
import util.removeSynchronized
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Store calls come from the abstract methods below; load() casts this to BillingCoreImpl, so any
 * other subclass fails there with a ClassCastException.
 */
abstract class BillingCore : BillingApi {

    var applicationContext: Context? = null
    lateinit var component: BillingComponent
    lateinit var applicationState: ApplicationState
    lateinit var serviceConnection: BillingServiceConnection
    lateinit var productRepository: ProductRepository
    lateinit var purchaseRepository: PurchaseRepository
    lateinit var historyRepository: HistoryRepository
    lateinit var purchaseProcessor: PurchaseProcessor
    lateinit var purchaseNotifier: PurchaseNotifier
    lateinit var paidUser: PaidUser
    lateinit var analytics: Analytics
    lateinit var eventLogger: AnalyticsMessageReporter

    /**
     * Created on first use; purchase timeout tasks are removed from this main-looper handler.
     */
    val handlerLazy = lazy { Handler(Looper.getMainLooper()) }

    /**
     * Set when a purchase starts and cleared on finish or failure; the service connection reads it
     * through connectionProvider.
     */
    val purchaseFlowActive = AtomicBoolean(false)
    var progressDialogShown = false
    var resultPending = false
    var invalidateProductsPending = false
    var productLoadJob: Job? = null
    var productList: List<InAppProduct>? = null
    var timeoutTask: PurchaseTimeoutTask? = null
    var activityHolder: s0_2? = null

    lateinit var scope: CoroutineScope

    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            onAppResume()
        }
    }

    /**
     * Waits until the held activity is resumed before closing the dialog. The holder is read again
     * after the wait because the activity may have changed or been collected while suspended.
     */
    internal suspend fun hideProgressDialog() {
        if (!progressDialogShown) {
            return
        }
        val activity = activityHolder?.let { (it.c_3 as WeakReference<*>).get() as FragmentActivity? }
        if (activity != null) {
            awaitLifecycleState(activity, Lifecycle.State.RESUMED)
        }
        val currentActivity = activityHolder?.let { (it.c_3 as WeakReference<*>).get() as FragmentActivity? }
        var dialogClosed = false
        if (currentActivity != null) {
            val navigation = f_2.j(currentActivity)
            if (navigation != null && (navigation as NavigationImpl).closeProgressDialog()) {
                dialogClosed = true
            }
        }
        // If nothing could be closed the flag stays set, so a later call tries again.
        progressDialogShown = !dialogClosed
    }

    internal suspend fun invalidateProducts() {
        if (invalidateProductsPending) {
            invalidateProductsPending = false
            // Reloads a copy of the repository's current products, so later changes to the
            // repository list do not alter this request.
            val products = ArrayList((productRepository as ProductRepositoryImpl).products)
            loadProducts(products)
        }
    }

    internal fun onAppResume() {
        scope.launch { AppResumeLambda(this@BillingCore)(this) }
    }

    internal fun showProgressDialog() {
        // The flag is set only when an activity is available to show the dialog on, so a call
        // without an activity can be retried later.
        if (!progressDialogShown) {
            val activity = activityHolder?.let { (it.c_3 as WeakReference<*>).get() as FragmentActivity? }
            if (activity != null) {
                progressDialogShown = true
                f_2.j(activity).navigate(Destinations.progressDialog)
            }
        }
    }

    /**
     * Order matters: repositories and the processor get their data sources before the processing
     * job starts, and the lifecycle observer is added last. Registering on an already resumed
     * lifecycle calls onResume at once, which must see every field set.
     */
    override fun load(arg: Context) {
        FelisErrorReporting.reportBreadcrumb("BillingCore", "load start")
        applicationContext = arg.applicationContext

        component = BillingComponent.getInstance()

        applicationState = component.getApplicationState()
        scope = component.getScope()
        // Resolved here, but not kept
        component.getDispatcher()
        serviceConnection = component.serviceConnection
        productRepository = component.productRepository
        purchaseRepository = component.purchaseRepository
        historyRepository = component.historyRepository
        purchaseProcessor = component.purchaseProcessor
        purchaseNotifier = component.purchaseNotifier
        paidUser = component.paidUser
        // Resolved here, but not kept
        component.purchaseUpdater
        analytics = component.billingListener
        eventLogger = component.getAnalyticsMessageReporter()
        purchaseRepository.purchasesDataSource = ::loadPurchases // load purchases
        productRepository.dataSource = ::loadProductDetails // load product details
        historyRepository.historyDataSource = ::loadPurchaseHistoryRecords // load purchase history records
        purchaseProcessor.apply {
            purchaseConfirmationProvider = this@BillingCore::confirmPurchase
            purchaseVerificationProvider = this@BillingCore::verifyPurchase
            job = this.scope.launch { ProcessPurchasesLambda(this@apply)(this) }
        }

        // Dependencies of the implementation
        val billingCoreImpl = this as BillingCoreImpl
        val coreComponent = CoreComponent.obtain()
        // All request objects draw their platform client from this single provider.
        val clientProvider = Providers.provider(PlatformClientFactory(ComponentValueProvider(coreComponent, 29)))
        billingCoreImpl.configuration = coreComponent.getConfiguration()
        val productClient = Providers.provider(clientProvider)
        val productDispatcher = coreComponent.getDispatcher()
        // Required values are checked here, so a missing dependency fails during load instead of
        // inside a later request.
        ComponentChecks.requireNonNull(productDispatcher)
        billingCoreImpl.productRequest = ProductRequest(productDispatcher, productClient)
        val purchaseClient = Providers.provider(clientProvider)
        val purchaseMapper = ResultMapper()
        val context = (coreComponent as CoreComponentImpl).context
        val purchaseEnvironmentInfo = coreComponent.getEnvironmentInfo()
        ComponentChecks.requireNonNull(purchaseEnvironmentInfo)
        val purchaseDispatcher = coreComponent.getDispatcher()
        ComponentChecks.requireNonNull(purchaseDispatcher)
        billingCoreImpl.purchaseRequest =
                PurchaseRequest(purchaseClient, purchaseMapper, context, purchaseEnvironmentInfo, purchaseDispatcher)
        val connectionClient = Providers.provider(clientProvider)
        val supported = DeviceSupport.isSupported(context)
        billingCoreImpl.connectionChecker = ConnectionChecker(connectionClient, supported)
        val historyClient = Providers.provider(clientProvider)
        val historyMapper = ResultMapper()
        val historyEnvironmentInfo = coreComponent.getEnvironmentInfo()
        ComponentChecks.requireNonNull(historyEnvironmentInfo)
        billingCoreImpl.historyRequest = HistoryRequest(historyClient, historyMapper, historyEnvironmentInfo)
        val environmentInfo = coreComponent.getEnvironmentInfo()
        ComponentChecks.requireNonNull(environmentInfo)
        billingCoreImpl.environmentInfo = environmentInfo
        billingCoreImpl.platformDefaults = Providers.provider(PlatformDefaultsFactory.instance)
        val analyticsReporter = coreComponent.getAnalyticsMessageReporter()
        ComponentChecks.requireNonNull(analyticsReporter)
        billingCoreImpl.analyticsReporter = analyticsReporter
        // The implementation's own purchaseListener is registered like any external listener.
        billingCoreImpl.addPurchaseListener(billingCoreImpl.purchaseListener)

        serviceConnection.connectionProvider = { purchaseFlowActive.get() }
        applicationState.currentLifecycle.addObserver(lifecycleObserver)
        FelisErrorReporting.reportBreadcrumb("BillingCore", "load end")
    }

    override fun restorePurchases(activity: Activity, platform: String?) {
        scope.launch { RestorePurchasesLambda(this@BillingCore, activity, platform)(this) }
    }

    override fun addPurchaseUpdateListener(listener: PurchaseUpdateCallback) {
        purchaseNotifier.updateListeners.addSynchronized(listener)
    }

    override fun removePurchaseUpdateListener(listener: PurchaseUpdateCallback) {
        purchaseNotifier.updateListeners.removeSynchronized(listener)
    }

    override fun addPaidUserListener(listener: PaidUserListener) {
        (paidUser as PaidUserImpl).listeners.addSynchronized(listener)
    }

    override fun removePaidUserListener(listener: PaidUserCallback) {
        (paidUser as PaidUserImpl).listeners.removeSynchronized(listener)
    }

    override fun isPaidUser(): Boolean =
            (paidUser as PaidUserImpl).preferences.get().getBoolean("PaidUser.isPaidUser", false)

    override fun addPurchaseListener(listener: PurchaseListener) {
        purchaseNotifier.purchaseListeners.addSynchronized(listener)
    }

    override fun removePurchaseListener(listener: StorePurchaseCallback) {
        purchaseNotifier.purchaseListeners.removeSynchronized(listener)
    }

    /**
     * Only a different activity replaces the holder. The old activity's observer is removed and
     * its weak reference cleared, so the holder never keeps a finished activity alive.
     */
    override fun setActivity(activity: MainActivity) {
        val holder = activityHolder
        if (holder?.let { (it.c_3 as WeakReference<*>).get() as FragmentActivity? } != activity) {
            val current = activityHolder
            if (current != null) {
                val reference = current.c_3 as WeakReference<*>
                val currentActivity = reference.get() as FragmentActivity?
                currentActivity?.lifecycle?.removeObserver(current.d as LifecycleObserver)
                reference.clear()
            }
            activityHolder = s0_2(activity)
        }
    }

    override fun loadProducts(products: List<InAppProduct>) {
        // Lists compare element by element. An equal list is skipped once a job exists, even if
        // that job has already completed.
        if (productList == products && productLoadJob != null) {
            return
        }
        // Any earlier load is cancelled, so only the newest product list's result is delivered.
        productLoadJob?.cancel(CancellationException("new product list load request, cancel old one"))
        productLoadJob = scope.launch { LoadProductsLambda(this@BillingCore, products)(this) }
    }

    override fun onNewIntent(intent: Intent) {
        // A new intent means any result the flow was waiting for will not arrive.
        resultPending = false
    }

    override fun startPurchase(
            activity: Activity,
            product: InAppProduct,
            callbackData: String?
    ): Boolean {
        val notifier = purchaseNotifier
        // Only one purchase flow may run at a time
        synchronized(notifier.lock) {
            // Claiming the product id under the lock stops two concurrent calls from both starting
            // a flow; the losing caller gets false.
            if (notifier.activeProductId != null) {
                return false
            }
            notifier.activeProductId = product.id
        }
        purchaseFlowActive.set(true)
        scope.launch { StartPurchaseLambda(this@BillingCore, product, callbackData, activity)(this) }
        return true
    }

    override fun acknowledgePurchase(product: InAppProduct) {
        scope.launch { AcknowledgePurchaseLambda(this@BillingCore, product)(this) }
    }

    fun onPurchaseFlowFinished(purchase: CompletedPurchase) {
        purchaseFlowActive.set(false)
        // The timeout is removed only when the finished purchase has no product id or matches the
        // pending task. timeoutTask is cleared either way.
        timeoutTask?.let { task ->
            val productId = purchase.productId
            if (productId == null || task.productId == productId) {
                handlerLazy.value.removeCallbacks(task)
            }
        }
        timeoutTask = null
        val billingCoreImpl = this as BillingCoreImpl
        scope.launch { PurchaseFinishedLambda(billingCoreImpl, purchase)(this) }
    }

    fun onPurchaseFailed(failReason: PurchaseResult) {
        purchaseFlowActive.set(false)
        // Any failure cancels the pending timeout, whatever product it belonged to.
        timeoutTask?.let { handlerLazy.value.removeCallbacks(it) }
        timeoutTask = null
        scope.launch { PurchaseFailedLambda(this@BillingCore, failReason)(this) }
    }

    /**
     * Each store call reports its outcome through the given listener rather than a return value.
     */
    abstract fun loadPurchases(products: List<InAppProduct>, listener: BillingResultListener)

    abstract fun loadProductDetails(products: List<InAppProduct>, listener: BillingResultListener)

    abstract fun loadPurchaseHistoryRecords(listener: BillingResultListener)

    abstract fun confirmPurchase(product: InAppProduct, purchase: InAppPurchase, listener: BillingResultListener)

    abstract fun verifyPurchase(
            details: InAppProductDetails,
            purchase: InAppPurchase,
            payload: String?,
            listener: BillingResultListener
    )
}
