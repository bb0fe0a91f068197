/*
 * ProductEvent case holding just the product; its class marks the case.
 */
package app.billing

class PurchasePending(product: ProductDescriptor) : ProductEvent(product)
