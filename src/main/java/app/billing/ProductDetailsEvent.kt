package app.billing

/** A bought product's details with its purchase, as the purchase queue's listeners hear it. */
typealias ProductDetailsEvent = PurchaseWithPrice
