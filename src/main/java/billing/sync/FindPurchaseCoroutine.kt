/*
 * Under the repository mutex, a Room transaction updates the purchase's state to query; the
 * purchase is then reread and passed to emitPurchaseUpdate after the lock is released. A zero
 * updated-row count throws PurchaseNotFoundException, and nothing is emitted.
 */
package billing.sync

import app.billing2.PurchaseNotFoundException
import androidx.room.CoroutinesRoom
import app.billing.db.PurchaseState
import app.billing.db.StateUpdateTask
import com.ixtenix.felis.billing.core.database.Purchase
import kotlinx.coroutines.sync.withLock

class FindPurchaseCoroutine(private val repository: PurchaseRepository, private val byPurchaseId: Long, private val query: PurchaseState) {
    suspend fun run(): Purchase {
        val purchase = repository.mutex.withLock {
            val dao = repository.purchaseDao.get()
            val updatedRows = CoroutinesRoom.execute(dao.database, true, StateUpdateTask(dao, query, byPurchaseId, 0))
            if (updatedRows == 0) {
                throw PurchaseNotFoundException()
            }
            // requireNotNull throws IllegalArgumentException if findById returns null even after a
            // successful update.
            requireNotNull(repository.purchaseDao.get().findById(byPurchaseId))
        }
        repository.emitPurchaseUpdate(purchase)
        return purchase
    }
}
