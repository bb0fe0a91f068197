/*
 * Tells each registered paid-state listener the new paid value.
 */
package app.billing2

import app.billing.PaidStateListener

internal class PaidStateNotifyJob(
    paidUserManager: PaidUserManager,
    isPaidUser: Boolean
) {
    private val paidUserManager = paidUserManager
    private val isPaidUser = isPaidUser

    fun notifyPaidState() {
        val localPurchaseListeners: MutableList<PaidStateListener>
        // Copies the list under its lock so listeners run without the lock held, and changes to
        // the list during the loop do not affect this iteration.
        synchronized(paidUserManager.purchaseListeners) {
            localPurchaseListeners = ArrayList(paidUserManager.purchaseListeners)
        }
        for (localPurchaseListener in localPurchaseListeners) {
            localPurchaseListener.onPaidStateChanged(isPaidUser)
        }
    }
}
