/*
 * Verifies a completed purchase with the store, using its product type and the payload stored for
 * the product. It then reports on-buy-pending or on-buy-successful to analytics, depending on the
 * purchase state. Whatever the outcome, the progress dialog is hidden and the stored purchase is
 * cleared.
 */
package app.billing2

import app.billing.PurchaseState
import app.model.DefaultEntry
import app.billing3.InAppPurchase
import kotlinx.coroutines.CoroutineScope

class PurchaseResultHandler(
    private val component: BillingCore,
    private val purchase: InAppPurchase
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val productId = purchase.productId
        // A missing product or a failing verification is caught here, so no event is sent but the
        // cleanup at the end still runs.
        runCatching {
            val product = component.productRepository.getProduct(productId)
                ?: throw Exception("product not found for purchase '" + purchase + "'")
            val purchaseRepository = component.purchaseRepository
            val type = product.type
            val preferences = component.preferences
            // The payload must be read here, before clearPurchase at the end removes the stored
            // purchase.
            val payload = preferences.getPayload(purchase.productId)
            purchaseRepository.verifyWithStore(purchase, type, payload)
        }.onSuccess {
            val state = purchase.state
            val transactionId = purchase.transactionId
            val analytics = component.analytics
            // A null transaction id is sent as an empty string in param1.
            val empty = transactionId ?: ""
            // Any state other than Pending is reported as successful.
            if (state == PurchaseState.Pending) {
                val event = DefaultEntry(
                    groupId = "iap",
                    eventId = "on-buy-pending",
                    immediate = true,
                    param1 = empty,
                    param2 = productId,
                    data = purchase.paymentType
                )
                analytics.sendEvent(event)
            } else {
                val event = DefaultEntry(
                    groupId = "iap",
                    eventId = "on-buy-successful",
                    immediate = true,
                    param1 = empty,
                    param2 = productId,
                    data = purchase.paymentType
                )
                analytics.sendEvent(event)
            }
        }
        component.hideProgressDialog()
        component.preferences.clearPurchase(productId)
    }
}
