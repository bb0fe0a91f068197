package billing

/** The purchase manager that starts a purchase intent, as the intent's success listener takes it. */
typealias PurchaseOptions = app.billing8.PurchaseManager
