/*
 * Sets a purchase's verification state in a Room transaction held under the repository mutex. It
 * throws PurchaseNotFoundException when no row changes; otherwise it rereads the purchase and
 * emits it after unlocking.
 */
package billing.sync

import app.billing2.PurchaseNotFoundException
import androidx.room.CoroutinesRoom
import app.billing.db.StateUpdateTask
import app.billing.db.VerificationState
import kotlinx.coroutines.sync.withLock

class PurchaseUpdateCoroutine(
    private val repository: PurchaseRepository,
    private val stateById: Long,
    private val state: VerificationState
) {
    suspend fun run() {
        val purchase = repository.mutex.withLock {
            val dao = repository.purchaseDao.get()
            if (CoroutinesRoom.execute(dao.database, true, StateUpdateTask(dao, state, stateById, 1)) == 0) {
                throw PurchaseNotFoundException()
            } else {
                repository.purchaseDao.get().findById(stateById)
            }
        }
        // A null reread is tolerated here: nothing is emitted and no error is raised.
        purchase?.let { repository.emitPurchaseUpdate(it) }
    }
}
