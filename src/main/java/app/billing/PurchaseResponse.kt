package app.billing

/**
 * A purchase outcome with the store's result for it.
 */
class PurchaseResponse(product: ProductDescriptor, @JvmField val result: ProductResult) : ProductEvent(product)
