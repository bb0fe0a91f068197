package billing.sync

import app.billing.ProductDescriptor
import app.billing.db.PurchaseState
import com.ixtenix.felis.billing.api.InAppProduct.InAppProductType
import com.ixtenix.felis.billing.core.database.Purchase

/**
 * Finds all purchases in the local database and maps them by product ID,
 * excluding consumable purchases that have already been confirmed on the store or expired.
 */
internal class PurchaseMapper(
    private val purchases: List<ProductDescriptor>,
    private val repository: PurchaseRepository,
) {

    suspend operator fun invoke(): Map<String, Purchase> {
        // With duplicate descriptor ids, the last type wins.
        val typeMap = purchases.map { descriptor -> descriptor.id to descriptor.type }.toMap()

        val allPurchases = (repository.purchaseDao.get()).findAll()

        // Purchases of unlisted products have a null type and are kept; several rows for one
        // product keep the last in findAll order.
        return allPurchases
            .filterNot { purchase ->
                typeMap[purchase.productId] == InAppProductType.Consumable &&
                    (purchase.processorState == PurchaseState.ConfirmedOnStore ||
                        purchase.processorState == PurchaseState.Expired)
            }
            .associateBy { it.productId }
    }
}
