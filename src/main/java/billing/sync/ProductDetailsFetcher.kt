/*
 * Fetches store details for the requested products inside a billing connection, after handing the
 * product cache the requested descriptors; the start time is shared with the inner step, so both
 * success and failure report elapsed time to analytics.
 */
package billing.sync

import android.os.SystemClock
import app.billing.ProductDescriptor
import app.billing6.BillingException
import app.connectivity.AnalyticsEvent
import app.lifecycle2.replaceAllSynchronized

/**
 * Fetches product details for the given [productIds] using the billing service connection,
 * and returns them paired with their stored purchases.
 */
internal class ProductDetailsFetcher(
    private val repository: PurchaseService,
    private val productIds: List<ProductDescriptor>,
) {

    suspend operator fun invoke(): List<Any> {
        val startTime = SystemClock.elapsedRealtime()

        replaceAllSynchronized(
            repository.productDetailsCache,
            productIds,
        )

        return try {
            repository.serviceConnection.runWithConnection {
                ProductDetailsWithPurchases(repository, productIds, startTime)()
            } as List<Any>
        } catch (e: Exception) {
            // BillingException failures are not reported here, and every failure is rethrown to
            // the caller.
            if (e !is BillingException) {
                repository.analytics.sendSnapshot(
                    AnalyticsEvent(false, e.message, 16, SystemClock.elapsedRealtime() - startTime),
                )
            }
            throw e
        }
    }
}
