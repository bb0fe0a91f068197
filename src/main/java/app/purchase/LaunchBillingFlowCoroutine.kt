package app.purchase

import android.app.Activity
import app.billing.ProductDescriptor
import coroutine.bridge.ContinuationResumer

/**
 * Launches the billing flow for [product] from [activity] and reports the outcome to [callback].
 */
suspend fun launchBillingFlow(caller: PurchaseFragment, activity: Activity, product: ProductDescriptor, callback: ContinuationResumer) {
    // Any failure, cancellation included, is passed to [callback] instead of being thrown.
    runCatching {
        caller.billingFlow.launchPurchase(activity, product)
    }
        .onSuccess {
            callback.resumeWithValue(Unit)
        }
        .exceptionOrNull()?.let {
            callback.resumeWithException(it)
        }
}
