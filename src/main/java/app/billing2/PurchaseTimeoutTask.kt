/*
 * When run, reports a timeout failure to the panel only if the notifier's active key still matches
 * this product id, and otherwise does nothing.
 */
package app.billing2

import app.billing.ProductResult

class PurchaseTimeoutTask(
    internal val panel: BillingCore,
    internal val purchaseNotifier: PurchaseQueue,
    internal val productId: String,
) : Runnable {

    override fun run() {
        if (purchaseNotifier.activeKey != productId) {
            return
        }
        panel.onPurchaseFailed(ProductResult.Error(Exception("timeout while waiting for result")))
    }

}
