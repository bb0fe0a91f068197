/*
 * Loads all owned purchases by querying the purchase manager for price types 0, 1 and 2 in turn,
 * then concatenating the results in that order.
 */
package app.billing10

import app.billing3.InAppPurchase

internal class OwnedPurchasesLoader(
    private val purchaseManager: HuaweiPurchaseManager
) {
    suspend fun load(): List<InAppPurchase> {
        val consumablePurchases = purchaseManager.queryOwnedPurchases(0)
        val nonConsumablePurchases = purchaseManager.queryOwnedPurchases(1)
        val subscriptionPurchases = purchaseManager.queryOwnedPurchases(2)
        return mutableListOf<InAppPurchase>().apply {
            addAll(consumablePurchases)
            addAll(nonConsumablePurchases)
            addAll(subscriptionPurchases)
        }
    }
}
