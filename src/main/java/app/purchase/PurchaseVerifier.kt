/*
 * Builds a verification job for one purchase and starts it without waiting. The subscription id
 * comes from the purchase's custom JSON and the other fields from the constructor. The job runs in
 * the helper's scope and reports to the listener.
 */
package app.purchase

import app.billing3.InAppPurchase
import app.billing5.PurchaseDetails
import billing.sync.PurchaseVerificationHelper
import billing.sync.PurchaseVerificationJob
import coroutine.bridge.ContinuationResumer
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.huawei.HuaweiPurchaseData
import kotlinx.coroutines.launch

internal class PurchaseVerifier(
    private val productDetails: InAppProductDetails,
    private val purchase: InAppPurchase,
    private val productId: String?,
    private val fragment: PurchaseFragment,
    private val listener: ContinuationResumer,
) {
    fun verify() {
        // Without custom data nothing is parsed and the subscription id passed below is null.
        val huaweiPurchaseData = purchase.custom?.let { purchaseData ->
            fragment.jsonParser.fromJson(HuaweiPurchaseData::class.java, purchaseData)
        }
        // The provider must yield a PurchaseVerificationHelper, otherwise the cast throws.
        val verificationHelper =
            fragment.verificationRepository.get() as PurchaseVerificationHelper
        val job = PurchaseVerificationJob(
            verificationHelper,
            PurchaseDetails(
                productDetails,
                purchase,
                productId,
                null,
                null,
                huaweiPurchaseData?.subscriptionId,
                null,
                null
            ),
            listener
        )
        // verify returns as soon as the coroutine is launched; the outcome reaches the listener
        // through the job.
        verificationHelper.scope.launch {
            job.verify()
        }
    }
}
