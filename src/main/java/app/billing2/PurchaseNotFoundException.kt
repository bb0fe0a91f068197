package app.billing2

/**
 * The purchase is no longer stored.
 */
class PurchaseNotFoundException : Exception()
