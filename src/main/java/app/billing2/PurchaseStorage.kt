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
    private val prefs: javax.inject.Provider<SharedPreferences>,
) : BillingListener {

    /**
     * Runs prefs.get() on storageDispatcher and discards the result.
     */
    override suspend fun runOnStorage() {
        withContext(storageDispatcher) {
            prefs.get()
        }
    }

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
