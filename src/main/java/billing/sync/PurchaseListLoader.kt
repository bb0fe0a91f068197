/*
 * Returns all stored purchases from the DAO under the repository mutex, which the refresh job also
 * holds.
 */
package billing.sync

import com.ixtenix.felis.billing.core.database.Purchase
import kotlinx.coroutines.sync.withLock

class PurchaseListLoader(private val owner: PurchaseRepository) {

    suspend fun load(): List<Purchase> {
        owner.mutex.withLock {
            return owner.purchaseDao.get().findAll()
        }
    }
}
