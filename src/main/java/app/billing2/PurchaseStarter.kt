/*
 * Begins a purchase: start saves the product id and payload into the billing preferences, then
 * runs PurchaseFlowShower inside the service connection's runWithConnection. Any throwable from
 * that step clears resultPending and reports the failure through onPurchaseFailed as a
 * ProductResult.Error.
 */
package app.billing2

import android.app.Activity
import android.content.SharedPreferences
import app.billing.ProductDescriptor
import app.billing.ProductResult

class PurchaseStarter(
    private val billing: BillingCore,
    private val product: ProductDescriptor,
    private val payload: String?,
    private val activity: Activity,
) {

    suspend fun start() {

        val productId = product.id
        val preferences = billing.preferences as PurchaseStorage
        // Remember the pending product and payload before the purchase flow starts
        synchronized(preferences) {
            // apply makes both values visible to readers at once and writes them to disk in the
            // background, and a null payload removes that key.
            val editor: SharedPreferences.Editor = preferences.prefs.get().edit()
            editor.putString("BillingPreferences.productId", productId)
            editor.putString("BillingPreferences.payload", payload)
            editor.apply()
        }

        try {
            val shower = PurchaseFlowShower(
                callback = product,
                billing = billing,
                activity = activity,
            )

            billing.serviceConnection.runWithConnection { shower.show() }
        } catch (e: Throwable) {

            billing.resultPending = false

            billing.onPurchaseFailed(
                ProductResult.Error(
                    exception = e,
                )
            )
        }
    }
}
