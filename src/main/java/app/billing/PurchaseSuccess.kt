/*
 * ProductEvent case that adds no fields beyond the shared product.
 */
package app.billing

class PurchaseSuccess(product: ProductDescriptor) : ProductEvent(product)
