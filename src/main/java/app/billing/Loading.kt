package app.billing

/**
 * Product details are being loaded.
 */
object Loading : ProductResult()
