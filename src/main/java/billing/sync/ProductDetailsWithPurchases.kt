/*
 * Turns the callback data source into a suspend call, caches the returned details, pairs each
 * detail with the stored purchase value for its id, and reports the successful fetch to analytics.
 */
package billing.sync

import android.os.SystemClock
import app.ads.CoroutineProvider
import app.billing.ProductDescriptor
import app.connectivity.AnalyticsEvent
import app.lifecycle2.replaceAllSynchronized
import coroutine.bridge.ContinuationResumer
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Fetches product details via the data source, pairs each of them with its stored purchase
 * and reports the successful fetch to analytics.
 */
internal class ProductDetailsWithPurchases(
    private val repository: PurchaseService,
    private val productIds: List<ProductDescriptor>,
    private val startTime: Long,
) {

    suspend operator fun invoke(): List<Any> {
        // Suspends until the resumer is called; if the data source itself throws, the coroutine
        // fails instead of staying suspended forever.
        val inAppProductDetails = suspendCancellableCoroutine<List<InAppProductDetails>> { continuation ->
            val callback = ContinuationResumer(continuation)
            try {
                repository.dataSource.invoke(productIds, callback)
            } catch (e: Throwable) {
                continuation.resumeWith(Result.failure(e))
            }
        }

        replaceAllSynchronized(
            repository.purchasesCache,
            inAppProductDetails,
        )

        val purchaseTypes = (repository.purchaseRepository).getProductTypes(productIds)

        // A detail whose id is not a key of purchaseTypes is paired with a null purchase.
        val result = inAppProductDetails.map { details ->
            CoroutineProvider.toDetailsWithPurchase(
                inAppProductDetails = details,
                purchase = purchaseTypes[details.id],
            )
        }

        // Elapsed time counts from the caller's start, so it includes the cache refresh and the
        // connection setup.
        repository.analytics.sendSnapshot(
            AnalyticsEvent(true, null, 16, SystemClock.elapsedRealtime() - startTime),
        )

        return result
    }
}
