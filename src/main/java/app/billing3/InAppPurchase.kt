/*
 * Holds one store purchase: product, transaction and token, state, and flags for promotional or
 * history-restored purchases.
 */
package app.billing3

import app.billing.PurchaseState

data class InAppPurchase(
    val productId: String,
    val transactionId: String?,
    val token: String,
    val state: PurchaseState,
    val isPromotional: Boolean = false,
    val custom: String? = null,
    val restoredFromHistory: Boolean = false,
    val paymentType: String? = null
)
