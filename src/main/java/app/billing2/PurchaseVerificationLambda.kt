/*
 * Wraps the processor's callback-based verification provider as a suspend call. invoke() suspends,
 * hands a ContinuationResumer built on the continuation to the provider, and resumes with the
 * PurchaseVerificationData it reports. Anything thrown while starting the call resumes the caller
 * with that exception.
 */
package app.billing2

import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import coroutine.bridge.ContinuationResumer
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import app.billing.PurchaseVerificationData
import billing.mapping.mapToInAppPurchase

class PurchaseVerificationLambda(
    private val purchase: Purchase,
    private val processor: PurchaseProcessor,
    private val details: InAppProductDetails,
    private val verified: Boolean
) {
    suspend fun invoke(): PurchaseVerificationData =
        suspendCancellableCoroutine { cont ->
            val callback = ContinuationResumer(cont)
            try {
                // The payload is only passed on while the purchase has no verification data
                val payload = if (purchase.verificationData == null) purchase.payload else null
                // checkNotNull throws IllegalStateException when no provider is set, and the catch
                // turns that into a failed resume.
                checkNotNull(processor.purchaseVerificationProvider).invoke(
                    details,
                    purchase.mapToInAppPurchase(verified),
                    payload,
                    callback
                )
            } catch (e: Throwable) {
                cont.resumeWithException(e)
            }
        }
}
