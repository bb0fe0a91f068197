package billing.sync

import androidx.room.CoroutinesRoom
import app.billing.db.PurchaseWriteTask
import billing.mapping.mapToPurchase
import app.billing3.InAppPurchase
import com.ixtenix.felis.billing.api.InAppProduct.InAppProductType
import com.ixtenix.felis.billing.core.database.Purchase
import kotlinx.coroutines.sync.withLock

/**
 * Updates the stored purchase that matches the product id and token, or inserts a new one,
 * then emits the resulting purchase as an update.
 *
 * @param repository source for purchase values
 * @param requestData data to process for purchase item
 * @param productType type of product to be updated/inserted
 * @param productIdArg id of product to be updated/inserted
 */
internal class PurchaseUpdater(
    private val repository: PurchaseRepository,
    private val requestData: InAppPurchase,
    private val productType: InAppProductType,
    private val productIdArg: String?,
) {

    suspend operator fun invoke() {
        // Lookup and write share the repository mutex, so two updates with one token cannot both
        // miss and insert twice.
        val updatedPurchases: Purchase = repository.mutex.withLock {
            // Matched by the incoming product id and token; productIdArg only feeds the mapping.
            val existing = repository.findPurchase(
                productId = requestData.productId,
                token = requestData.token,
                productType = productType,
            )
            val mapped = requestData.mapToPurchase(productIdArg, existing)
            if (existing != null) {
                val purchaseDao = repository.purchaseDao.get()
                // Existing row: the write result is ignored and mapped is returned as built.
                CoroutinesRoom.execute(purchaseDao.database, true, PurchaseWriteTask(purchaseDao, mapped, 0))
                mapped
            } else {
                val purchaseDao = repository.purchaseDao.get()
                val rowId = CoroutinesRoom.execute(
                    purchaseDao.database,
                    true,
                    PurchaseWriteTask(purchaseDao, mapped, 1),
                ) as Number
                // New row: the returned row id is copied in so listeners see the stored id.
                mapped.copy(id = rowId.toLong())
            }
        }
        // Emitted after the lock is released, so a slow collector does not block other writers.
        repository.emitPurchaseUpdate(updatedPurchases)
    }
}
