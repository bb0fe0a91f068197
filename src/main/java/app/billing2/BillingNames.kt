package app.billing2

/** The timeout of a purchase result under the name the resume refresh uses. */
typealias TimeoutTask = PurchaseTimeoutTask
