package billing.sync

import com.ixtenix.felis.billing.core.database.Purchase

/**
 * Emits a purchase update to the repository's shared flow.
 */
internal class PurchaseEmitter(
    private val repository: PurchaseRepository,
    private val purchase: Purchase,
) {

    suspend operator fun invoke() {
        // May suspend until the shared flow accepts the value, depending on its buffer.
        repository.purchaseUpdates.emit(purchase)
    }
}
