/*
 * Turns a two-argument callback into a coroutine launched in the purchase fragment's scope: kind 0
 * loads purchases and does not use the list, while any other kind loads products from the list,
 * cast unchecked to ProductDescriptor.
 */
package app.billing2

import coroutine.bridge.ContinuationResumer
import kotlinx.coroutines.launch

class PurchaseListBinder(
    private val receiver: app.purchase.PurchaseFragment,
    private val kind: Int,
) : Function2<List<*>, ContinuationResumer, Unit> {

    override fun invoke(
        purchases: List<*>,
        resumer: ContinuationResumer,
    ) {
        when (kind) {
            0 -> {
                (receiver).scope.launch { app.purchase.loadPurchases(receiver, resumer) }
            }
            else -> {
                (receiver).scope.launch { @Suppress("UNCHECKED_CAST") app.purchase.loadProducts(receiver, purchases as List<app.billing.ProductDescriptor>, resumer) }
            }
        }
    }
}
