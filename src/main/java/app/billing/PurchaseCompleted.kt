package app.billing

/** A finished purchase of a product: the event that PurchaseWithPrice carries. */
typealias PurchaseCompleted = PurchaseWithPrice
