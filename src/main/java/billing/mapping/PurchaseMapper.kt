/*
 * Builds a stored Purchase from an InAppPurchase. When an existing stored record is given, it is
 * merged: id, payload and verification carry over. Without one, id 0, defaultPayload, Unverified
 * and no verification data are used.
 */
package billing.mapping

import app.billing.PurchaseState
import app.billing.db.PurchaseState as ProcessorState
import app.billing.db.VerificationState
import app.billing3.InAppPurchase
import com.ixtenix.felis.billing.core.database.Purchase

fun InAppPurchase.mapToPurchase(defaultPayload: String?, purchase: Purchase? = null): Purchase {
    // A stored pending purchase takes its state from the new data
    val state = if (purchase == null || purchase.processorState == ProcessorState.BuyPending) {
        if (this.state == PurchaseState.Pending) {
            ProcessorState.BuyPending
        } else {
            ProcessorState.BuyCompleted
        }
    } else {
        purchase.processorState
    }

    val id = purchase?.id ?: 0L
    val payload = purchase?.payload ?: defaultPayload
    val verificationState = purchase?.verificationState ?: VerificationState.Unverified
    val verificationData = purchase?.verificationData

    return Purchase(
        id,
        this.productId,
        this.transactionId,
        this.token,
        payload,
        state,
        verificationState,
        verificationData,
        this.isPromotional,
        this.custom,
        this.paymentType
    )
}
