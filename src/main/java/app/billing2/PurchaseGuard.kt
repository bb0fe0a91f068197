/*
 * Keeps a running wasted total in shared preferences and registers a handler with the purchase
 * notifier when constructed.
 */
package app.billing2

import android.content.SharedPreferences
import androidx.core.content.edit
import app.lifecycle2.addSynchronized

/**
 * Keeps a persisted total of the wasted amounts reported by the purchase notifier.
 */
class PurchaseGuard(
    purchaseNotifier: PurchaseQueue,
    sharedPreferencesInject: dagger.Lazy<SharedPreferences>
) : PurchaseGuardContract {

    /**
     * Fetches the preferences on the first update, not during construction.
     */
    private val sharedPreferences by lazy { sharedPreferencesInject.get() }

    init {
        purchaseNotifier.tasks.addSynchronized(PurchaseEventHandler(this, 1))
    }

    internal fun updateCurrentWasted(amount: Double) {
        sharedPreferences.edit {
            // The sum is stored as a Float, so a stored 1.5 plus 2.25 becomes 3.75.
            putFloat(KEY_WASTED, sharedPreferences.getFloat(KEY_WASTED, 0.0f) + amount.toFloat())
        }
    }

    private companion object {
        private const val KEY_WASTED = "PurchaseGuard.wasted"
    }

}
