/*
 * Wraps one product's details and one purchase as a single-argument function whose behaviour is
 * fixed by functionType: 0 reports the pair to a PurchaseEventListener as a completed purchase,
 * and any other value tests a stored history entry against the pair.
 */
package app.billing2

import app.billing.PurchaseCompleted
import app.billing.PurchaseEventListener
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.core.repository.HistoryRepository.PrefsEntry

internal class HistoryMatchFunction(
    private val details: InAppProductDetails,
    private val purchase: Purchase,
    private val functionType: Int
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (functionType) {
            // 0: Listener functionality
            0 -> {
                (arg as PurchaseEventListener).onPurchaseEvent(
                    PurchaseCompleted(
                        details.toStoreProduct(purchase),
                        purchase.toPurchaseImpl()
                    )
                )
                Unit
            }
            // Otherwise: matching logic
            else -> {
                val entry = arg as PrefsEntry
                // An entry matches only when both the product id and the purchase token agree; a
                // wrongly typed arg makes the cast throw.
                entry.product.id == details.id && entry.purchase.token == purchase.token
            }
        }
    }
}
