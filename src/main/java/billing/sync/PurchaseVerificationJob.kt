/*
 * Checks one purchase against a remote receipt API and hands the outcome to a continuation
 * callback instead of returning it. verify builds signed query parameters and a request body,
 * sends them, then resumes the callback with the verification data or with the failure.
 */
package billing.sync

import app.billing5.PurchaseDetails
import app.context.IapType
import app.json.io.toLinkedHashMap
import coroutine.bridge.ContinuationResumer
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl

class PurchaseVerificationJob(

    private val verifier: PurchaseVerificationHelper,
    private val purchaseRequest: PurchaseDetails,
    private val callback: ContinuationResumer,
) {

    suspend fun verify() {
        // Built outside runCatching, so a failure here propagates to the caller and the callback
        // is never resumed.
        val queryParams = verifier.commonQueryParamsProvider.generateSignatureParams(
            IapType
        ).toLinkedHashMap()

        runCatching {

            val body = verifier.createRequestBody(purchaseRequest)

            verifier.api.verifyReceipt(body, queryParams)

        }.onSuccess {

            // Only a response code of exactly 200 counts as verified; other codes still resume
            // with a value, not an exception, and a throw from the price or expiry lookup escapes
            // verify instead of reaching the callback.
            callback.resumeWithValue(
                PurchaseVerificationDataImpl(
                    it.responseCode == 200,
                    verifier.getPurchasePrice(purchaseRequest, it),
                    verifier.getSubscriptionExpirationDate(
                        purchaseRequest, it
                    ),
                )
            )

        }.onFailure {
            callback.resumeWithException(it)
        }
    }

}
