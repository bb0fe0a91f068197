package app.billing

/** A purchase outcome with the store's result for it, as the purchase queue's listeners hear it. */
typealias ProductResultEvent = PurchaseResponse
