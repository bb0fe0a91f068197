package billing.sync

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.billing.db.PurchaseQueryCallable
import app.billing.db.PurchaseState
import com.ixtenix.felis.billing.core.database.Purchase
import kotlinx.coroutines.sync.withLock

/**
 * Returns the most recent [Purchase] of the given product that is in state
 * [PurchaseState.BuyCompleted], or null if there is none.
 */
internal class LatestPurchaseQuery(
    private val repository2: PurchaseRepository,
    private val productIdArg: String,
) {

    suspend operator fun invoke(): Purchase? {
        // Shares the repository mutex with PurchaseUpdater, so a read never interleaves with its
        // find-then-write.
        return repository2.mutex.withLock {
            val purchaseDao = repository2.purchaseDao.get()
            // ORDER BY id DESC LIMIT 1 returns only the matching row with the highest id.
            val query = RoomSQLiteQuery.acquire(
                "SELECT * FROM purchases WHERE pId = ? AND prS = ? ORDER BY id DESC LIMIT 1",
                2,
            )
            // Bind indices are 1-based.
            query.bindString(1, productIdArg)
            // The processor state is stored as its ordinal
            query.bindLong(2, PurchaseState.BuyCompleted.ordinal.toLong())
            val signal = createCancellationSignal()
            // Runs outside a transaction; the signal lets coroutine cancellation cancel the query.
            CoroutinesRoom.execute(
                purchaseDao.database,
                false,
                signal,
                PurchaseQueryCallable(purchaseDao, query, 1),
            ) as Purchase?
        }
    }
}
