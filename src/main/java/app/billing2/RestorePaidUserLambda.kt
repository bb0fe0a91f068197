/*
 * Marks the paid-user restore as completed, using commit so the flag is written before invoke
 * returns.
 */
package app.billing2

import kotlinx.coroutines.CoroutineScope

class RestorePaidUserLambda(
    private val storage: PurchaseStorage
) {
    operator fun invoke(scope: CoroutineScope) {
        storage.prefs.get().edit().apply {
            putBoolean("BillingPreferences.paidUserRestoreCompleted", true)
            commit()
        }
    }
}
