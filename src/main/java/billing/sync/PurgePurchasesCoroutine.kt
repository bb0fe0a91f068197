/*
 * Runs PurchaseDeleteTask with the whereUpdatedTimestampLessThan cutoff in one Room transaction
 * under the repository mutex, discarding the result and emitting nothing.
 */
package billing.sync

import androidx.room.CoroutinesRoom
import app.billing.db.PurchaseDeleteTask
import kotlinx.coroutines.sync.withLock

class PurgePurchasesCoroutine(private val repository: PurchaseRepository, private val whereUpdatedTimestampLessThan: Long) {
    suspend fun run() {
        repository.mutex.withLock {
            val dao = repository.purchaseDao.get()
            CoroutinesRoom.execute(dao.database, true, PurchaseDeleteTask(dao, whereUpdatedTimestampLessThan))
        }
    }
}
