/*
 * Looks up the repository's non-consumed purchases for the listed product ids, converts them to
 * InAppPurchase values, and passes them to the repository's data source, suspending until the
 * continuation wrapped in the callback is resumed.
 */
package billing.sync

import app.billing.ProductDescriptor
import billing.mapping.mapToInAppPurchase
import app.billing3.InAppPurchase
import coroutine.bridge.ContinuationResumer
import kotlinx.coroutines.suspendCancellableCoroutine

class PendingPurchasesSender(
    private val repository: PurchaseRepository,
    private val purchases: List<ProductDescriptor>
) {
    suspend fun send(): List<InAppPurchase> {
        val pendingPurchases = repository.getNonConsumedPurchasesInternal(purchases.map { it.id })
            .values
            .toList()
            .map { it.mapToInAppPurchase() }

        return suspendCancellableCoroutine { continuation ->
            val callback = ContinuationResumer(continuation)
            try {
                // A missing data source throws NullPointerException here, which the catch below
                // turns into a failed resume.
                repository.purchasesDataSource!!.invoke(pendingPurchases, callback)
            } catch (e: Throwable) {
                // A failing data source resumes the caller with the error instead of leaving it suspended
                continuation.resumeWith(Result.failure(e))
            }
        }
    }
}
