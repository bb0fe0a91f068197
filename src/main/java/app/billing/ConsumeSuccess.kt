/*
 * ProductEvent case carrying only its product; its type alone distinguishes it.
 */
package app.billing

class ConsumeSuccess(product: ProductDescriptor) : ProductEvent(product)
