/*
 * Loads product details for the given descriptors and retries until one load succeeds.
 * updateProducts stores the descriptors, makes a first attempt and, if it fails, registers the
 * loader as a lifecycle observer before waiting on the shared deferred result. From then on, each
 * resume after the first adds the network listener and relaunches a load, and each pause removes
 * the listener. A successful load unregisters both callbacks and completes the deferred, so every
 * waiting caller receives the same list.
 */
package app.billing2

import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.Analytics
import app.billing.ProductDescriptor
import app.billing3.StoreIapProductImpl as IapProduct
import app.connectivity.AnalyticsEvent
import app.connectivity2.ConnectivityObserver
import app.connectivity2.NetworkListener
import app.factory.ApplicationState
import billing.sync.ProductRepository
import billing.sync.PurchaseRepository
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ProductLoader(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val purchaseRepository: PurchaseRepository,
    private val productRepository: ProductRepository,
    private val connectivityMonitor: ConnectivityObserver,
    private val lifecycleProvider: ApplicationState,
    private val analytics: Analytics,
) : DefaultLifecycleObserver,
    NetworkListener {

    /**
     * Set only by updateProducts, so calling loadProducts before it throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var products: List<ProductDescriptor>
    private val loading = AtomicBoolean(false)
    /**
     * Can complete only once, so later successful loads do not change what callers receive.
     */
    private val productsResult = CompletableDeferred<List<IapProduct>>()
    /**
     * Adding an observer to a lifecycle that is already resumed dispatches onResume at once, so
     * this flag stops that first callback from retrying right after the failure.
     */
    private var isFirstResume = true

    suspend fun updateProducts(products: List<ProductDescriptor>): List<IapProduct> {
        this.products = products
        runCatching {
            loadProducts()
        }.onFailure {
            // Retry once the app is back in the foreground
            if (!productsResult.isCancelled) {
                // Registers for retries only while the caller is still active, so a cancelled
                // caller leaves no observer behind.
                if (coroutineContext.isActive) {
                    lifecycleProvider.currentLifecycle().addObserver(this)
                }
            }
        }
        return productsResult.await()
    }

    suspend fun loadProducts() {
        // When a network event and a resume fire together, the second call returns at once without
        // loading and without an error.
        if (!loading.compareAndSet(false, true)) {
            return
        }
        products.map { "${it.id}/${it.type}" }.toString()
        analytics.sendSnapshot(
            AnalyticsEvent(
                category = "iap",
                payload = "load-products-start"
            )
        )
        val startTime = SystemClock.elapsedRealtime()
        try {
            purchaseRepository.processPurchases(products)
            // Stops before the product query if the coroutine was cancelled while purchases were
            // being processed.
            coroutineContext.ensureActive()
            val result = productRepository.querySkuDetails(products)
            val deltaTime =  SystemClock.elapsedRealtime() - startTime
            analytics.sendSnapshot(
                AnalyticsEvent(true, null, 17, deltaTime)
            )
            result.map { it.id }.toString()
            connectivityMonitor.removeListener(this)
            lifecycleProvider.currentLifecycle().removeObserver(this)
            coroutineContext.ensureActive()
            productsResult.complete(result)
        } catch (error: Throwable) {
            val deltaTime =  SystemClock.elapsedRealtime() - startTime
            analytics.sendSnapshot(
                AnalyticsEvent(false, error.message, 17, deltaTime)
            )
            // Rethrown so that updateProducts sees the failure and schedules retries, while the
            // launched retries discard it.
            throw error
        } finally {
            // Cleared on both success and failure, so a later trigger can start a new attempt.
            loading.set(false)
        }
    }

    override fun onNetworkAvailable() {
        scope.launch {
            runCatching {
                loadProducts()
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Network events trigger loads only between resume and pause.
        connectivityMonitor.removeListener(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        connectivityMonitor.addListener(this)
        if (!isFirstResume) {
            scope.launch {
                runCatching {
                    loadProducts()
                }
            }
        }
        isFirstResume = false
    }

}
