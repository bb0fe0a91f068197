/*
 * Suspends the caller while a confirmation provider taken from the processor receives the product,
 * the purchase mapped to an in-app purchase, and a resumer wrapping the continuation.
 */
package app.billing2

import app.billing.InAppProductImpl
import billing.mapping.mapToInAppPurchase
import coroutine.bridge.ContinuationResumer
import com.ixtenix.felis.billing.core.database.Purchase
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

internal class RequestConfirmation(
    private val processor: PurchaseProcessor,
    private val product: InAppProductImpl,
    private val purchase: Purchase,
) : suspend () -> Unit {

    override suspend fun invoke() {
        suspendCancellableCoroutine<Unit> { continuation ->
            val resumer = ContinuationResumer(continuation)
            try {
                // A null provider makes checkNotNull throw IllegalStateException; that, like a
                // failure in mapping or in the provider, resumes the continuation with the
                // exception, so invoke rethrows it.
                val outcome = checkNotNull(processor.purchaseConfirmationProvider)
                val purchaseData = purchase.mapToInAppPurchase()
                outcome.invoke(product, purchaseData, resumer)
            } catch (exception: Throwable) {
                continuation.resumeWithException(exception)
            }
        }
    }
}
