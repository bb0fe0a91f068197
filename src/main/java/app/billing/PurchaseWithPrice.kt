/*
 * ProductEvent case that also carries a PurchaseImpl, which may be null.
 */
package app.billing

import app.billing3.PurchaseImpl

class PurchaseWithPrice(
    product: ProductDescriptor,
    val price: PurchaseImpl?
): ProductEvent(product)
