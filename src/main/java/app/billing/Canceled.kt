package app.billing

/**
 * The user left the store's purchase screen without buying.
 */
object Canceled : ProductResult()
