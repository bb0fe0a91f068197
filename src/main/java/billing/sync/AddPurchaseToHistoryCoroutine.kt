package billing.sync

import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.core.repository.HistoryRepository.PrefsEntry
import kotlinx.coroutines.sync.withLock

/**
 * Adds purchase to history prefs, and doesn't add if already exists.
 */
internal class AddPurchaseToHistoryCoroutine(
    private val repository: HistoryRepository,
    private val details: InAppProductDetails,
    private val purchase: Purchase,
) {

    suspend fun run() {
        // lock mutex while history is read and written
        repository.mutex.withLock {
            // fetch
            val history = repository.getHistoryFromPrefs().toMutableList()

            // find existing
            val existing = history.find {
                // A duplicate needs both product id and purchase token to match; the same token
                // under another product is still added.
                it.product.id == details.id && it.purchase.token == purchase.token
            }
            if (existing != null) {
                return
            }

            // add
            val newEntry = PrefsEntry(details, purchase.copy(verificationData = null))
            history.add(0, newEntry)

            val maxItems = 100
            // Only one entry is dropped per add, so the list stays at 100 only if it was within
            // the cap before.
            if (history.size > maxItems) {
                history.removeAt(history.lastIndex) // newest entries are at the front
            }

            // save
            repository.saveHistoryToPrefs(history)
        }
    }
}
