/*
 * Consumes a purchase only for consumable products, then resumes the waiting callback with Unit or
 * with the thrown exception.
 */
package app.purchase

import app.billing.ProductDescriptor
import app.billing3.InAppPurchase
import coroutine.bridge.ContinuationResumer
import com.ixtenix.felis.billing.api.InAppProduct.InAppProductType

/**
 * Consumes [product] when [selectedProduct] is consumable and reports the outcome to [callback].
 */
suspend fun consumePurchase(selectedProduct: ProductDescriptor, caller: PurchaseFragment, product: InAppPurchase, callback: ContinuationResumer) {
    runCatching {
        // Any other product type skips the consume call but still resumes the callback with
        // success.
        if (selectedProduct.type == InAppProductType.Consumable) {
            caller.analyticsReserved.consumePurchase(product)
        }
    }
        .onSuccess {
            callback.resumeWithValue(Unit)
        }
        .exceptionOrNull()?.let {
            callback.resumeWithException(it)
        }
}
