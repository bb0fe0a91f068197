package billing.sync

import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import kotlinx.coroutines.sync.withLock

/**
 * Removes matching entries from history prefs and saves history if anything was removed.
 */
internal class UpsertPurchaseHistoryCoroutine(
    private val repository: HistoryRepository,
    private val details: InAppProductDetails,
    private val purchase: Purchase,
) {

    suspend fun run() {
        // lock mutex while history is read and written
        repository.mutex.withLock {
            // fetch
            val history = repository.getHistoryFromPrefs().toMutableList()

            // remove matching entries
            val removedOlder = history.removeAll {
                // Every entry with this product id and token is removed, not just the first.
                it.product.id == details.id && it.purchase.token == purchase.token
            }
            // removeAll reports whether anything matched; with no match, prefs are not rewritten.
            if (!(removedOlder)) {
                return
            }

            // save
            repository.saveHistoryToPrefs(history)
        }
    }
}
