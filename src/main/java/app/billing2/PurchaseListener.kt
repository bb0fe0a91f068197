/*
 * Forwards each purchase-list update to a PaidUserCheckJob launched on the manager's scope, so the
 * callback returns without waiting for the check.
 */
package app.billing2

import app.billing.PurchaseListenerContract
import app.billing3.StoreIapProductImpl
import kotlinx.coroutines.launch

class PurchaseListener(paidUserManager: PaidUserManager) : PurchaseListenerContract {
    private val paidUserManager: PaidUserManager = paidUserManager

    //region implementation of PurchaseListenerContract.
    override fun onPurchasesUpdated(purchases: List<StoreIapProductImpl>) {
        paidUserManager.scope.launch {
            PaidUserCheckJob(paidUserManager, purchases).run()
        }
    }

    //endregion

}
