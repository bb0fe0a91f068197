package billing.sync

/** The purchase repository under the name the purchase restore uses. */
typealias PurchaseRepositoryImpl = PurchaseRepository
