/*
 * ProductEvent case carrying only its product, distinguished by its type.
 */
package app.billing

class Restored(product: ProductDescriptor) : ProductEvent(product)
