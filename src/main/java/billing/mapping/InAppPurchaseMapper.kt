/*
 * Turns a stored billing Purchase into an InAppPurchase, copying its fields and adding the
 * isRestored flag.
 */
package billing.mapping

import app.billing.PurchaseState
import app.billing.db.PurchaseState as ProcessorState
import app.billing3.InAppPurchase
import com.ixtenix.felis.billing.core.database.Purchase

fun Purchase.mapToInAppPurchase(isRestored: Boolean = false): InAppPurchase {
    // Only BuyPending maps to Pending; every other processor state counts as Purchased.
    val state = if (this.processorState == ProcessorState.BuyPending) {
        PurchaseState.Pending
    } else {
        PurchaseState.Purchased
    }

    return InAppPurchase(
        this.productId,
        this.transactionId,
        this.token,
        state,
        this.isPromotional,
        this.custom,
        isRestored,
        this.paymentType
    )
}
