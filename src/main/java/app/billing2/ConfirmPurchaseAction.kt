/*
 * Marks a product's stored purchase as confirmed by the consumer, then sends an immediate
 * analytics event carrying the purchase's transaction id and the product id.
 */
package app.billing2

import app.analytics2.AnalyticsEvent
import app.billing.ProductDescriptor
import app.billing.db.PurchaseState
import app.billing2.PurchaseNotFoundException
import kotlinx.coroutines.CoroutineScope

internal class ConfirmPurchaseAction(
    private val service: BillingCore,
    private val product: ProductDescriptor,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(param: CoroutineScope) {
        // Any failure, including a missing purchase, is held by runCatching and dropped: no event
        // is sent and invoke returns normally.
        runCatching {
            val repo = service.purchaseRepository
            val productId = product.id
            val purchase = repo.findPurchase(productId)
                ?: throw PurchaseNotFoundException()
            service.purchaseRepository.updateProcessorState(purchase.id, PurchaseState.ConfirmedByConsumer)
            // Returning the purchase hands it to onSuccess, which needs its transaction id.
            purchase
        }.onSuccess { purchase ->
            val tracker = service.analytics
            tracker.sendEvent(
                AnalyticsEvent(
                    "iap",
                    "provide-content",
                    immediate = true,
                    param1 = purchase.transactionId,
                    param2 = product.id,
                ),
            )
        }
    }
}
