/*
 * Pairs a product's details with one purchase of that product.
 */
package app.billing3

import com.ixtenix.felis.billing.core.domain.InAppProductDetails

internal data class PurchaseHistoryRecord(
    val product: InAppProductDetails,
    val purchase: app.billing3.InAppPurchase
)
