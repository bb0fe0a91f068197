package app.billing

/**
 * No product details available.
 */
object Empty : ProductResult()
