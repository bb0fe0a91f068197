/*
 * Writes verification results to a stored purchase. The request's price and verification data are
 * rebuilt into new objects and applied with byState in a Room transaction under the repository
 * mutex. The purchase is then reread and emitted, or PurchaseNotFoundException is thrown when the
 * write returns zero.
 */
package billing.sync

import app.billing2.PurchaseNotFoundException
import androidx.room.CoroutinesRoom
import app.billing.PurchaseVerificationData
import app.billing.db.PurchaseVerificationWriteTask
import app.billing.db.VerificationState
import com.ixtenix.felis.billing.core.domain.PurchasePriceImpl
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import kotlinx.coroutines.sync.withLock

class VerifyPurchaseCoroutine(private val request: PurchaseVerificationDataImpl,
                              private val repository: PurchaseRepository,
                              private val byId: Long,
                              private val byState: VerificationState) {
    suspend fun run() {
        val purchasePrice = request.purchasePrice
        // A missing price stays null instead of becoming a PurchasePriceImpl.
        val price = if (purchasePrice != null) PurchasePriceImpl(purchasePrice.price, purchasePrice.currencyId) else null
        val verificationDataUpdate = PurchaseVerificationDataImpl(
            request.isValid,
            price,
            request.subscriptionExpirationDate
        )
        // Only the write holds the mutex; the zero check and the reread below run after it is
        // released.
        val id = repository.mutex.withLock {
            val dao = repository.purchaseDao.get()
            CoroutinesRoom.execute(dao.database, true, PurchaseVerificationWriteTask(dao, byState, verificationDataUpdate, byId))
        }
        // A zero result stops here, before any reread or emission.
        if (id == 0) {
            throw PurchaseNotFoundException()
        }
        // If this unlocked read finds no purchase, emission is skipped silently.
        val purchase = repository.purchaseDao.get().findById(byId)
        if (purchase != null) {
            repository.emitPurchaseUpdate(purchase)
        }
    }
}
