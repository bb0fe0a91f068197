/*
 * Reacts to a purchase update by marking the user paid when any product has a purchase with
 * verification data, then passes the list to the purchase verifier on its default dispatcher.
 */
package app.billing2

import app.billing3.PurchaseImpl
import app.billing3.StoreIapProductImpl
import kotlinx.coroutines.withContext

internal class PaidUserCheckJob(
    paidUserManager: PaidUserManager,
    list: List<StoreIapProductImpl>
) {
    private val paidUserManager = paidUserManager
    private val list = list

    suspend fun run() {
        // Skipped when the stored flag is already true, so this job never turns a true flag back
        // to false.
        if (!paidUserManager.sharedPreferences.get().getBoolean(
                PaidUserManager.IS_PAID_USER_KEY, false
            )
        ) {
            if (list.any { product ->
                    val purchase = product.purchase
                    purchase != null && (purchase as PurchaseImpl).verificationData != null
                }) {
                paidUserManager.setPaid(true)
            }
        }
        paidUserManager.paidUserRestore.get().let { paidUserRestore ->
            withContext(paidUserRestore.defaultDispatcher) {
                paidUserRestore.verifyPurchaseList(list)
            }
        }
    }
}
