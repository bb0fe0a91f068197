/*
 * Defers purchase verification: run hands the purchase and its product descriptor to the owner's
 * schedulePurchaseVerification.
 */
package app.billing2

import app.billing.ProductDescriptor
import com.ixtenix.felis.billing.core.database.Purchase

class PurchaseVerificationJob(
    private val owner: PurchaseProcessor,
    private val purchase: Purchase,
    private val callback: ProductDescriptor,
) {

    suspend fun run() {
        owner.schedulePurchaseVerification(purchase, callback)
    }
}
