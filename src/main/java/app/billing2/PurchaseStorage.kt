package app.billing2

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Stores the payload of the pending purchase together with its product id.
 */
class PurchaseStorage(
    private val storageDispatcher: CoroutineDispatcher,
    internal val prefs: javax.inject.Provider<SharedPreferences>,
) : BillingListener {

    /** The preferences provider under the name the Java restore check reads. */
    @JvmField
    val prefsProvider: javax.inject.Provider<SharedPreferences> = prefs

    /**
     * Marks the restore from purchase history as completed, on storageDispatcher.
     */
    override suspend fun runOnStorage() {
        withContext(storageDispatcher) {
            RestorePaidUserLambda(this@PurchaseStorage)(this)
        }
    }

    override fun isVerificationCompleted(): Boolean =
        prefs.get().getBoolean("BillingPreferences.paidUserRestoreCompleted", false)

    @Synchronized
    override fun clearPurchase(productId: String) {
        // Only the purchase stored under this product id is cleared; another or absent id leaves
        // both keys untouched.
        if (prefs.get().getString("BillingPreferences.productId", null) != productId) {
            return
        }
        prefs.get().edit {
            remove("BillingPreferences.productId")
            remove("BillingPreferences.payload")
        }
    }

    @Synchronized
    override fun getPayload(productId: String): String? {
        // A mismatch, including no stored id, yields null, never another product's payload.
        if (prefs.get().getString("BillingPreferences.productId", null) != productId) {
            return null
        }
        return prefs.get().getString("BillingPreferences.payload", null)
    }

}
