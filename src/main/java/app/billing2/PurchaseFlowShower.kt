/*
 * Starts the purchase flow and suspends until it finishes: show flags the billing core as awaiting
 * a result, shows its progress dialog and launches launchBillingFlow in the fragment's scope,
 * handing it the continuation wrapped in a ContinuationResumer.
 */
package app.billing2

import android.app.Activity
import app.billing.ProductDescriptor
import app.purchase.launchBillingFlow
import app.purchase.PurchaseFragment
import coroutine.bridge.ContinuationResumer
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class PurchaseFlowShower(
    private val callback: ProductDescriptor,
    private val billing: BillingCore,
    private val activity: Activity,
) {

    suspend fun show() {

        suspendCancellableCoroutine<Unit> { continuation ->

            try {
                billing.resultPending = true
                billing.showProgressDialog()

                // A BillingCore that is not also a PurchaseFragment fails this cast, and the catch
                // resumes show with that exception.
                val fragment = billing as PurchaseFragment

                with(fragment) {
                    scope.launch {
                        launchBillingFlow(fragment, activity, callback, ContinuationResumer(continuation))
                    }
                }
            }
            catch (e: Throwable) {
                continuation.resumeWithException(e)
            }
        }
    }
}
