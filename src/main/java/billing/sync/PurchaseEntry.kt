package billing.sync

/**
 * One history entry as the preferences store it: the product and its purchase.
 */
typealias PurchaseEntry = com.ixtenix.felis.billing.core.repository.HistoryRepository.PrefsEntry
