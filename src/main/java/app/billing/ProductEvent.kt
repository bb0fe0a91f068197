/*
 * Sealed base for product events; Java reads each case's product as a field.
 */
package app.billing

sealed class ProductEvent(@JvmField val product: ProductDescriptor)
