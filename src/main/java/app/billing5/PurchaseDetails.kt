/*
 * Bundles a store purchase with its product details and the optional order id, token, receipt,
 * currency, price text and payload for one purchase.
 */
package app.billing5

import app.billing3.InAppPurchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails

class PurchaseDetails(
    val product: InAppProductDetails,
    val pricing: InAppPurchase,
    val orderId: String?,
    val purchaseToken: String?,
    val receipt: String?,
    val currencyCode: String?,
    val priceText: String?,
    val payload: String?,
) {
    /** The store purchase being verified. */
    val purchase: InAppPurchase get() = pricing
}
