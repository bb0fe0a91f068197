/*
 * ProductEvent case with no data beyond the product it names.
 */
package app.billing

class PurchaseFailure(product: ProductDescriptor) : ProductEvent(product)
