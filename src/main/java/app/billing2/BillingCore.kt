/*
 * Connects a store-specific billing implementation to the shared billing repositories. load()
 * points the repositories' data sources and the purchase processor's providers at the abstract
 * store methods below, then builds the store client objects on the PurchaseFragment subclass. The
 * public methods mostly launch tasks on the component's coroutine scope and return at once, and
 * the store reports outcomes back through onPurchaseFinished-style callbacks
 * onPurchaseFlowFinished and onPurchaseFailed. The activity held in activityHolder through a weak
 * reference hosts the progress dialog and is read by the resume refresh, so setConfiguration
 * should supply it first. load() has to run before the listener, query and purchase methods, which
 * read lateinit fields it sets.
 */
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
import app.billing.PaidStateListener
import app.billing.ProductDescriptor
import app.billing.ProductResult
import app.billing.PurchaseEventListener
import app.billing.PurchaseListenerContract
import app.factory.ApplicationState
import app.purchase.PurchaseFragment
import app.shared.IapClientProvider
import java.util.Objects as ComponentChecks
import app.navigation2.findNavigation
import com.google.android.gms.internal.atv_ads_framework.s0_2
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import app.billing3.InAppPurchase
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import app.billing7.BillingConnection
import app.billing8.PurchaseManager
import app.billing10.HuaweiPurchaseManager
import app.billing10.ProductInfoQuery
import app.signature.RsaSignatureVerifier
import dagger.internal.DoubleCheck as Providers
import app.bridge.MultiAdapter
import billing.BillingComponent
import nav.Destinations
import navimpl.NavigationImpl
import billing.sync.HistoryRepository
import billing.sync.ProductRepository
import billing.sync.PurchaseService
import billing.sync.PurchaseRepository
import app.lifecycle2.addSynchronized
import app.lifecycle2.removeSynchronized
import androidx.lifecycle.withStateAtLeast
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import coroutine.bridge.ContinuationResumer

/**
 * Store calls come from the abstract methods below; load() casts this to PurchaseFragment, the
 * implementation, to hand it the store's clients.
 */
abstract class BillingCore : BillingApi {

    /**
     * Only the application context is stored here, so no activity is retained through it; null
     * until load() runs.
     */
    var applicationContext: Context? = null
    lateinit var component: BillingComponent
    lateinit var applicationState: ApplicationState
    lateinit var serviceConnection: BillingServiceConnection
    lateinit var productRepository: ProductRepository
    lateinit var purchaseRepository: PurchaseRepository
    lateinit var historyRepository: HistoryRepository
    lateinit var purchaseProcessor: PurchaseProcessor
    lateinit var purchaseNotifier: PurchaseQueue
    lateinit var paidUser: PaidUserManager
    lateinit var preferences: BillingListener
    lateinit var analytics: app.analytics.Analytics
    lateinit var eventLogger: app.analytics.Analytics

    /**
     * Main-thread handler, created on first use; purchase timeout tasks are removed from it when a
     * flow finishes or fails.
     */
    val handlerLazy = lazy { Handler(Looper.getMainLooper()) }

    /**
     * Set when a purchase starts and cleared on finish or failure.
     */
    val purchaseFlowActive = AtomicBoolean(false)
    /**
     * True while a progress dialog is taken to be on screen; showProgressDialog sets it and
     * hideProgressDialog clears it only after the dialog was actually closed.
     */
    var progressDialogShown = false
    var resultPending = false
    /**
     * When set, the next invalidateProducts call re-queries the cached product details and clears
     * it.
     */
    var invalidateProductsPending = false
    /**
     * The running product load; queryProducts cancels it before launching another.
     */
    var productLoadJob: Job? = null
    /**
     * Last requested product list, which queryProducts compares with a new request to skip
     * repeats.
     */
    var productList: List<ProductDescriptor>? = null
    /**
     * Pending purchase timeout for the current flow, or null when none is pending.
     */
    var timeoutTask: PurchaseTimeoutTask? = null
    /**
     * Keeps the current activity behind a WeakReference (its c_3 field), so holding it does not
     * keep a destroyed activity alive.
     */
    var activityHolder: s0_2? = null

    /** The held activity, as the resume refresh reads it. */
    val activityRef: s0_2? get() = activityHolder

    /** The held activity, as the store connection resolves with it; throws when none is held. */
    val activity: FragmentActivity get() = (activityHolder!!.c_3 as WeakReference<*>).get() as FragmentActivity

    /**
     * Coroutine scope from the component; every task this class launches runs on it.
     */
    lateinit var scope: CoroutineScope

    /**
     * Added to the application lifecycle in load(), so each app resume starts a refresh task.
     */
    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            onAppResume()
        }
    }

    /**
     * Closes the progress dialog only if one is marked shown. It waits for the held activity to be
     * resumed, then pops the dialog through that activity's navigation. Example: if the activity
     * is gone or closeProgressDialog returns false, progressDialogShown stays true, so a later
     * call tries again.
     */
    internal suspend fun hideProgressDialog() {
        if (!progressDialogShown) {
            return
        }
        val activity = activityHolder?.let { (it.c_3 as WeakReference<*>).get() as FragmentActivity? }
        if (activity != null) {
            // Suspends until the activity reaches RESUMED, so the dialog is not popped while the
            // activity is in the background.
            activity.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {}
        }
        // Read again because the activity may have been collected or replaced while the previous
        // step suspended.
        val currentActivity = activityHolder?.let { (it.c_3 as WeakReference<*>).get() as FragmentActivity? }
        var dialogClosed = false
        if (currentActivity != null) {
            val navigation = findNavigation(currentActivity)
            // The dialog is popped on the main thread (the navigation's lifecycle demands it); this runs on the billing scope.
            if (navigation != null && withContext(Dispatchers.Main) { (navigation as NavigationImpl).closeProgressDialog() }) {
                dialogClosed = true
            }
        }
        progressDialogShown = !dialogClosed
    }

    /**
     * Runs at most one re-query per pending flag, using a fresh copy of the product details cache
     * as the request list.
     */
    internal suspend fun invalidateProducts() {
        if (invalidateProductsPending) {
            // Cleared before querying, so repeated calls do not queue repeated loads for the same
            // request.
            invalidateProductsPending = false
            val products = ArrayList((productRepository as PurchaseService).productDetailsCache)
            // If the copy equals productList and productLoadJob is still set, queryProducts
            // returns without loading.
            queryProducts(products)
        }
    }

    internal fun onAppResume() {
        scope.launch { ResumeRefreshTask(this@BillingCore)(this) }
    }

    /**
     * Shows the dialog only when none is marked shown and an activity is held; with no activity
     * the flag stays false, so hideProgressDialog returns at once.
     */
    internal fun showProgressDialog() {
        if (!progressDialogShown) {
            val activity = activityHolder?.let { (it.c_3 as WeakReference<*>).get() as FragmentActivity? }
            if (activity != null) {
                progressDialogShown = true
                findNavigation(activity).navigate(Destinations.progressDialog)
            }
        }
    }

    /**
     * Fills every lateinit field from the shared BillingComponent, wires callbacks, then builds
     * the store objects. The lifecycle observer is added last: adding it to a lifecycle that is
     * already resumed calls onResume immediately, and the refresh it starts needs every field set.
     */
    override fun load(arg: Context) {
        FelisErrorReporting.reportBreadcrumb("BillingCore", "load start")
        // Keeping the application context rather than the argument means a passed activity is not
        // retained.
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
        preferences = component.preferences
        // Resolved here, but not kept
        component.purchaseUpdater
        analytics = component.billingListener
        eventLogger = component.getAnalyticsMessageReporter()
        // The repositories call back into the abstract store methods through these function
        // references.
        purchaseRepository.purchasesDataSource = ::loadPurchases // load purchases
        // The purchase repository looks up product types in the product repository.
        purchaseRepository.productTypesSource = productRepository
        productRepository.dataSource = ::loadProductDetails // load product details
        historyRepository.historyDataSource = ::loadPurchaseHistoryRecords // load purchase history records
        purchaseProcessor.apply {
            purchaseConfirmationProvider = this@BillingCore::confirmPurchase
            purchaseVerificationProvider = this@BillingCore::verifyPurchase
            // Inside apply, this.scope is the processor's scope; the event collector launched
            // there is stored as the processor's job.
            job = this.scope.launch { PurchaseEventCollector(this@apply)(this) }
        }

        // Dependencies of the implementation
        val billingCoreImpl = this as PurchaseFragment
        val coreComponent = component
        // All store objects draw their store client from this single provider.
        val clientProvider = Providers.provider(IapClientProvider(coreComponent.contextProvider))
        billingCoreImpl.verificationRepository = coreComponent.getConfiguration()
        val productClient = Providers.provider(clientProvider)
        val productDispatcher = coreComponent.getDispatcher()
        // requireNonNull fails here, during load, with a NullPointerException rather than later
        // inside the query object.
        ComponentChecks.requireNonNull(productDispatcher)
        billingCoreImpl.pendingRequest = ProductInfoQuery(productDispatcher, productClient)
        val purchaseClient = Providers.provider(clientProvider)
        val purchaseMapper = RsaSignatureVerifier()
        val context = coreComponent.context
        val purchaseEnvironmentInfo = coreComponent.getEnvironmentInfo()
        ComponentChecks.requireNonNull(purchaseEnvironmentInfo)
        val purchaseDispatcher = coreComponent.getDispatcher()
        ComponentChecks.requireNonNull(purchaseDispatcher)
        billingCoreImpl.analyticsReserved =
                HuaweiPurchaseManager(purchaseClient, purchaseMapper, context, purchaseEnvironmentInfo, purchaseDispatcher)
        val connectionClient = Providers.provider(clientProvider)
        billingCoreImpl.environmentConnection = BillingConnection(connectionClient, false)
        val historyClient = Providers.provider(clientProvider)
        val historyMapper = RsaSignatureVerifier()
        val historyEnvironmentInfo = coreComponent.getEnvironmentInfo()
        ComponentChecks.requireNonNull(historyEnvironmentInfo)
        billingCoreImpl.billingFlow = PurchaseManager(historyClient, historyMapper, historyEnvironmentInfo)
        val environmentInfo = coreComponent.getEnvironmentInfo()
        ComponentChecks.requireNonNull(environmentInfo)
        billingCoreImpl.jsonParser = environmentInfo
        val analyticsReporter = coreComponent.getAnalyticsMessageReporter()
        ComponentChecks.requireNonNull(analyticsReporter)
        billingCoreImpl.analyticsReporter = analyticsReporter
        // Registered after the store objects are assigned, so the callback lands in the purchase
        // notifier's task listeners once setup is complete.
        billingCoreImpl.addPurchaseListener(billingCoreImpl.resultCallback)

        (serviceConnection as AnalyticsConnectionManager).connectionProvider = MultiAdapter(this, 30)
        applicationState.currentLifecycle().addObserver(lifecycleObserver)
        FelisErrorReporting.reportBreadcrumb("BillingCore", "load end")
    }

    /**
     * A null purchaseId is passed on as an empty string; the launch happens on the scope and this
     * returns immediately.
     */
    override fun launchPurchaseFlow(activity: Activity, purchaseId: String?) {
        scope.launch { SubscriptionCenterLauncher(this@BillingCore, activity, purchaseId.orEmpty()).launch() }
    }

    override fun addStateListener(listener: PurchaseListenerContract) {
        purchaseNotifier.updateListeners.addSynchronized(listener)
    }

    override fun removeStateListener(listener: PurchaseListenerContract) {
        purchaseNotifier.updateListeners.removeSynchronized(listener)
    }

    override fun addBillingListener(listener: PaidStateListener) {
        paidUser.purchaseListeners.addSynchronized(listener)
    }

    override fun removeBillingListener(listener: PaidStateListener) {
        paidUser.purchaseListeners.removeSynchronized(listener)
    }

    /**
     * Reads the stored paid-user flag directly, giving false when it was never written.
     */
    override fun isReady(): Boolean =
            paidUser.sharedPreferences.get().getBoolean("PaidUser.isPaidUser", false)

    override fun addPurchaseListener(listener: PurchaseEventListener) {
        purchaseNotifier.tasks.addSynchronized(listener)
    }

    override fun removePurchaseListener(listener: PurchaseEventListener) {
        purchaseNotifier.tasks.removeSynchronized(listener)
    }

    /**
     * Replaces the held activity only when it differs from the current one. The old activity has
     * the holder's d observer removed from its lifecycle and its reference cleared before a new
     * weak holder is made. Example: passing the same activity twice changes nothing the second
     * time; passing null leaves a holder wrapping null.
     */
    override fun setConfiguration(activity: FragmentActivity?) {
        val holder = activityHolder
        // Both sides null compare equal, so clearing an empty holder is skipped.
        if (holder?.let { (it.c_3 as WeakReference<*>).get() as FragmentActivity? } != activity) {
            val current = activityHolder
            if (current != null) {
                val reference = current.c_3 as WeakReference<*>
                val currentActivity = reference.get() as FragmentActivity?
                currentActivity?.lifecycle?.removeObserver(current.d as LifecycleObserver)
                // Cleared so anything still holding the old holder sees no activity.
                reference.clear()
            }
            activityHolder = s0_2.weak(activity)
        }
    }

    /**
     * Starts a product load, cancelling any earlier one. Example: two calls with equal lists while
     * productLoadJob is set return early on the second; a different list cancels the first job
     * with a CancellationException and launches a new one.
     */
    override fun queryProducts(products: List<ProductDescriptor>) {
        if (productList == products && productLoadJob != null) {
            return
        }
        productLoadJob?.cancel(CancellationException("new product list load request, cancel old one"))
        productLoadJob = scope.launch { ProductLoadContinuation(this@BillingCore, products)(this) }
    }

    /**
     * Any intent only clears resultPending; its contents are not read.
     */
    override fun handleIntent(intent: Intent) {
        resultPending = false
    }

    /**
     * Claims the single purchase slot with the product id and starts the flow on the scope.
     * Example: purchase(A) and then purchase(B) before A's slot is released returns true, then
     * false.
     */
    override fun purchase(
            activity: Activity,
            product: ProductDescriptor,
            callbackData: String?
    ): Boolean {
        val notifier = purchaseNotifier
        // Only one purchase flow may run at a time
        synchronized(notifier.lock) {
            if (notifier.activeKey != null) {
                return false
            }
            // Checked and set under the same lock, so two concurrent calls cannot both pass the
            // null check.
            notifier.activeKey = product.id
        }
        // Set only after the slot is claimed, so a rejected call leaves it unchanged.
        purchaseFlowActive.set(true)
        scope.launch { PurchaseStarter(this@BillingCore, product, callbackData, activity).start() }
        return true
    }

    override fun consume(product: ProductDescriptor) {
        scope.launch { ConfirmPurchaseAction(this@BillingCore, product)(this) }
    }

    /**
     * Store callback for a finished flow; the pending timeout is removed when the purchase has no
     * product id or its id matches the task's product.
     */
    fun onPurchaseFlowFinished(purchase: InAppPurchase) {
        purchaseFlowActive.set(false)
        timeoutTask?.let { task ->
            val productId = purchase.productId
            if (productId == null || task.productId == productId) {
                handlerLazy.value.removeCallbacks(task)
            }
        }
        timeoutTask = null
        // Result handling is launched after the flag and timeout state are reset.
        scope.launch { PurchaseResultHandler(this@BillingCore, purchase)(this) }
    }

    /**
     * Store callback for a failed flow; any pending timeout is removed regardless of its product.
     */
    fun onPurchaseFailed(failReason: ProductResult) {
        purchaseFlowActive.set(false)
        timeoutTask?.let { handlerLazy.value.removeCallbacks(it) }
        timeoutTask = null
        scope.launch { PurchaseFailureHandler(this@BillingCore, failReason)(this) }
    }

    /**
     * Each store method reports its outcome through the ContinuationResumer it receives, which
     * resumes the suspended caller.
     */
    abstract fun loadPurchases(products: List<InAppPurchase>, listener: ContinuationResumer)

    abstract fun loadProductDetails(products: List<ProductDescriptor>, listener: ContinuationResumer)

    abstract fun loadPurchaseHistoryRecords(listener: ContinuationResumer)

    /**
     * Set in load() as the purchase processor's confirmation provider.
     */
    abstract fun confirmPurchase(product: ProductDescriptor, purchase: InAppPurchase, listener: ContinuationResumer)

    /**
     * Set in load() as the processor's verification provider; PurchaseVerificationLambda passes a
     * payload only when the purchase has no verification data yet.
     */
    abstract fun verifyPurchase(
            details: InAppProductDetails,
            purchase: InAppPurchase,
            payload: String?,
            listener: ContinuationResumer
    )

    /**
     * Each entry point returns COROUTINE_SUSPENDED when the wrapped function suspends, and its
     * result otherwise.
     */
    companion object {
        /** Runs [hideProgressDialog] for [continuation], as the Java continuation class calls it. */
        @JvmStatic
        fun `_access$hideProgressDialog`(core: BillingCore, continuation: Continuation<Unit>): Any? =
            suspend { core.hideProgressDialog() }.startCoroutineUninterceptedOrReturn(continuation)

        /** Runs [invalidateProducts] for [continuation], as the Java continuation class calls it. */
        @JvmStatic
        fun `_access$invalidateProducts`(core: BillingCore, continuation: Continuation<Unit>): Any? =
            suspend { core.invalidateProducts() }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
