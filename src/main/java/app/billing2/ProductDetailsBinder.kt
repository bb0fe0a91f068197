/*
 * Turns a four-argument callback into a coroutine launched in the purchase fragment's scope, where
 * a PurchaseVerifier checks the product details, purchase and optional token; invoke returns
 * without waiting.
 */
package app.billing2

import coroutine.bridge.ContinuationResumer
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import kotlinx.coroutines.launch

internal class ProductDetailsBinder(
    private val receiver: app.purchase.PurchaseFragment,
) : Function4<InAppProductDetails, app.billing3.InAppPurchase, String?, ContinuationResumer, Unit> {

    override fun invoke(
        productDetails: InAppProductDetails,
        purchase: app.billing3.InAppPurchase,
        token: String?,
        resumer: ContinuationResumer,
    ) {
        (receiver).scope.launch { app.purchase.PurchaseVerifier(productDetails, purchase, token, receiver, resumer).verify() }
    }
}
