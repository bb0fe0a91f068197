/*
 * Builds the history list by reading saved prefs entries under the repository mutex and converting
 * them to records. It then appends the billing SDK records whose product id and token pair is not
 * already present locally.
 */
package billing.sync

import app.billing3.PurchaseHistoryRecord
import java.util.Objects
import kotlinx.coroutines.sync.withLock
import billing.mapping.mapToInAppPurchase

/**
 * Returns history from prefs, followed by the records from the billing SDK
 * that are not in prefs.
 */
internal class MergeHistoryCoroutine(
    private val repository: HistoryRepository,
) {

    suspend fun run(): List<PurchaseHistoryRecord> {
        // fetch local
        val local = ArrayList<PurchaseHistoryRecord>()
        // The mutex covers only the prefs read; the SDK fetch below runs unlocked.
        val localPrefs = repository.mutex.withLock {
            repository.getHistoryFromPrefs()
        }
        if (localPrefs.isNotEmpty()) {
            val mapped = localPrefs.mapTo(ArrayList(localPrefs.size)) { entry ->
                PurchaseHistoryRecord(entry.product, entry.purchase.mapToInAppPurchase(true)).also {
                    it.toString()
                }
            }
            local.addAll(mapped)
        }

        // sync - fetch from BillingSDK
        val sync = repository.getHistoryFromBillingSdk()
        // SDK records are compared only against local ones, so duplicates within the SDK list
        // itself are kept.
        val match = sync.filter { syncRecord ->
            local.none { localRecord ->
                localRecord.product.id == syncRecord.product.id &&
                    localRecord.purchase.token == syncRecord.purchase.token
            }
        }

        // merge
        if (match.isNotEmpty()) {
            match.forEach { record ->
                Objects.toString(record)
            }
        }
        // merged is the same list as local, not a copy; local entries stay first.
        val merged = local
        merged.addAll(match)
        return merged
    }
}
