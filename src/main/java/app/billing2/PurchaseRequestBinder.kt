/*
 * Turns a three-argument callback into a coroutine in the purchase fragment's scope that runs
 * consumePurchase for the product and purchase with the given resumer; invoke returns without
 * waiting.
 */
package app.billing2

import app.billing.ProductDescriptor
import coroutine.bridge.ContinuationResumer
import kotlinx.coroutines.launch

internal class PurchaseRequestBinder(
    private val receiver: app.purchase.PurchaseFragment,
) : Function3<ProductDescriptor, app.billing3.InAppPurchase, ContinuationResumer, Unit> {

    override fun invoke(
        productDetails: ProductDescriptor,
        purchase: app.billing3.InAppPurchase,
        resumer: ContinuationResumer,
    ) {
        (receiver).scope.launch { app.purchase.consumePurchase(productDetails, receiver, purchase, resumer) }
    }
}
