/*
 * Replays stored purchases, then follows live updates: restore loads the purchase list on the
 * repository's own coroutine context, runs each purchase through initPurchase and processPurchase,
 * processes the drained trackedIds, then collects the repository's update flow.
 */
package app.billing2

import android.database.sqlite.SQLiteException
import billing.sync.PurchaseRepository
import kotlinx.coroutines.withContext

class PurchaseRestorer(
    private val manager: PurchaseProcessor,
) {

    suspend fun restore() {

        val purchases = try {
            val repository = manager.purchaseRepository as PurchaseRepository
            withContext(repository.scope.coroutineContext) {
                repository.loadPurchaseList()
            }
        } catch (e: SQLiteException) {
            // A database error ends restore quietly, so nothing is processed or collected.
            return
        }

        purchases.forEach { purchase ->
            manager.initPurchase(purchase)
            manager.processPurchase(purchase)
        }

        // Copy and clear under the collection's lock, then process outside it, so processPurchase
        // runs without holding that lock.
        val trackedIds = synchronized(manager.trackedIds) {
            val trackedIds = manager.trackedIds.toList()
            manager.trackedIds.clear()

            trackedIds
        }

        trackedIds.forEach { purchase ->
            manager.processPurchase(purchase)
        }

        // Keeps listening for purchase updates; never returns
        (manager.purchaseRepository as PurchaseRepository).purchaseUpdatesFlow.collect(PurchaseUpdateCollector(manager, 1))
    }
}
