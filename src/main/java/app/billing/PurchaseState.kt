package app.billing

/**
 * The store's state of a purchase as the app sees it.
 */
enum class PurchaseState {
    Pending,
    Purchased,
}
