/*
 * Handles a failed purchase for the notifier's active product. It notifies listeners, clears the
 * stored purchase and sends an iap on-buy-failed analytics event. It then clears the pending
 * state, refreshes purchases when the result is Empty, and hides the progress dialog.
 */
package app.billing2

import app.analytics2.AnalyticsEvent
import app.billing.ProductResult
import app.billing.Canceled
import app.billing.Empty
import kotlinx.coroutines.CoroutineScope

class PurchaseFailureHandler(
    private val manager: BillingCore,
    private val reason: ProductResult
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val notifier = manager.purchaseNotifier
        val productId = notifier.activeKey
        // With no active key, only the pending reset, the Empty refresh and the dialog hiding run.
        if (productId != null) {
            val product = manager.productRepository.getProduct(productId)
            // Listeners are told only when the product is known, but the stored purchase is
            // cleared either way.
            if (product != null) {
                manager.purchaseNotifier.notifyFailure(product, reason)
            }
            manager.preferences.clearPurchase(productId)
            val analytics = manager.analytics
            // Canceled maps to "canceled", Error to "failure(" plus the exception message plus
            // ")", and any other result to "owned".
            val failureMessage = when (reason) {
                is Canceled ->
                    "canceled"

                is ProductResult.Error ->
                    "failure(" + reason.exception.message + ")"

                else ->
                    "owned"
            }
            val event = AnalyticsEvent(
                groupId = "iap",
                eventId = "on-buy-failed",
                immediate = true,
                param1 = productId,
                param2 = failureMessage,
                data = reason.message
            )
            analytics.sendEvent(event)
        }
        manager.purchaseNotifier.updatePending(null)
        // An already owned product triggers a purchase refresh
        if (reason is Empty) {
            // Failures while refreshing are swallowed, so the dialog below is still hidden.
            runCatching {
                val purchaseRepository = manager.purchaseRepository
                val productRepository = manager.productRepository
                purchaseRepository.processPurchases(productRepository.getProducts())
            }
        }
        manager.hideProgressDialog()
    }
}
