package app.purchases.state

/** The paid-user state keeper (app.billing2.PaidUserManager), as the config-state callback names it. */
typealias PurchaseStateManager = app.billing2.PaidUserManager
