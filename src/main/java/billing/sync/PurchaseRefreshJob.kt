/*
 * Refreshes stored purchases: under the repository mutex it fetches pending purchases over the
 * service connection, applies them to the repository's records for the given products, and logs
 * the outcome and elapsed time to analytics.
 */
package billing.sync

import android.os.SystemClock
import app.billing.ProductDescriptor
import app.billing6.BillingException
import app.connectivity.AnalyticsEvent
import com.ixtenix.felis.billing.api.InAppProduct
import app.billing3.InAppPurchase
import kotlinx.coroutines.sync.withLock

class PurchaseRefreshJob(
    private val owner: PurchaseRepository,
    private val products: List<ProductDescriptor>
) {

    suspend fun run() {
        // Only one refresh may run at a time
        if (!owner.started.compareAndSet(false, true)) {
            // A concurrent call returns at once instead of waiting for the running refresh.
            return
        }
        owner.mutex.withLock {
            val start = SystemClock.elapsedRealtime()
            try {
                try {
                    var purchases = owner.serviceConnection.runWithConnection {
                        PendingPurchasesSender(owner, products).send()
                    } as List<InAppPurchase>
                    val purchasesMap: Map<String, InAppProduct.InAppProductType> =
                        products.map { it.id to it.type }.toMap()
                    owner.updatePurchases(purchasesMap, purchases)
                    owner.removeExpiredPurchases(purchasesMap, purchases)
                    owner.analytics.log(
                        AnalyticsEvent(true, null, 22, SystemClock.elapsedRealtime() - start)
                    )
                } catch (e: Exception) {
                    // A BillingException is rethrown without an analytics event; other failures
                    // are logged before rethrowing.
                    if (e !is BillingException) {
                        owner.analytics.log(
                            AnalyticsEvent(false, e.message, 22, SystemClock.elapsedRealtime() - start)
                        )
                    }
                    throw e
                }
            } finally {
                // Clears the flag even on failure so later refreshes are not blocked.
                owner.started.set(false)
            }
        }
    }
}
