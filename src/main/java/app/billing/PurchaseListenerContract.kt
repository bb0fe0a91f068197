package app.billing

import app.billing3.StoreIapProductImpl

/**
 * Hears the product list, with each product's purchase, whenever the store's purchases are updated.
 */
interface PurchaseListenerContract {
    fun onPurchasesUpdated(purchases: List<StoreIapProductImpl>)
}
