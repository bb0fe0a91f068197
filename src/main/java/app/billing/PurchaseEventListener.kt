package app.billing

/**
 * Hears the outcome of each purchase, consume and restore as a [ProductEvent].
 */
fun interface PurchaseEventListener {
    fun onPurchaseEvent(event: ProductEvent)
}
