/*
 * Starts an in-app purchase through the IapClient and converts the returned result into an
 * InAppPurchase. launchPurchase only requests the purchase intent and hands it to listeners, while
 * handlePurchaseResult separately decodes a result Intent that the caller passes in with its
 * request code. Every outcome except a verified success is thrown as a ReasonException wrapping
 * Canceled, Empty or a ProductResult.Error.
 */
package app.billing8

import app.billing.Canceled
import app.billing.Empty
import app.billing.ProductDescriptor
import app.billing.ProductResult
import app.billing3.InAppPurchase
import app.failure.ReasonException
import app.json.io.Worker
import app.network2.JsonParser
import app.purchase.toPurchaseModel
import app.signature.RsaSignatureVerifier
import app.init.AdClientIndexMap
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseResultInfo
import com.ixtenix.felis.billing.api.InAppProduct.InAppProductType
import kotlinx.coroutines.suspendCancellableCoroutine
import javax.inject.Provider as a_2
/**
 * The client comes from a Provider and is fetched with get() inside each method rather than
 * stored.
 */
class PurchaseManager(
    private val billingClient: a_2<IapClient>,
    private val signatureVerifier: RsaSignatureVerifier,
    private val resultMapper: JsonParser
) {

    /**
     * Suspends until a listener resumes the continuation: either the success listener, which is
     * given the continuation, this manager and the activity, or the failure listener.
     */
    suspend fun launchPurchase(activity: Activity, product: ProductDescriptor): Unit =
        suspendCancellableCoroutine { continuation ->
            val client: IapClient = billingClient.get()
            // IAP price types: 0 consumable, 1 non-consumable, 2 subscription
            val productType: Int = when (product.type) {
                InAppProductType.Consumable -> 0
                InAppProductType.NonConsumable -> 1
                InAppProductType.Subscription -> 2
            }

            val task = client.createPurchaseIntent(
                PurchaseIntentReq().apply {
                    priceType = productType
                    productId = product.id
                }
            )

            task.addOnSuccessListener(
                Worker(continuation, this, activity)
            )

            task.addOnFailureListener(
                AdClientIndexMap(continuation, 8)
            )
        }

    fun handlePurchaseResult(
        context: Context,
        requestCode: Int,
        data: Intent?
    ): InAppPurchase? {

        // Other request codes return null instead of failing, so results for unrelated requests
        // pass through.
        if (requestCode != 2526) {
            return null
        }

        // A matching request code with no Intent is reported as an error, not as a cancel.
        if (data == null) {
            throw ReasonException(ProductResult.Error(Exception("Intent data is null")))
        }

        val helper: IapClient = billingClient.get()
        val resultInfo: PurchaseResultInfo = helper.parsePurchaseResultInfoFromIntent(data)

        // HMS IAP order status codes
        return when (resultInfo.returnCode) {
            0 -> {
                val purchaseData: String = resultInfo.inAppPurchaseData
                val dataSignature: String = resultInfo.inAppDataSignature
                // key resource used to check the purchase signature
                val publicKey: String = context.getString(2132017661)

                // A failed check throws rather than returning null, so unverified data never
                // reaches toPurchaseModel.
                val isValid: Boolean = signatureVerifier.verifySignature(purchaseData, dataSignature, publicKey)

                if (isValid) {
                    val purchaseInfo = InAppPurchaseData(purchaseData)
                    purchaseInfo.toPurchaseModel(resultMapper)
                } else {
                    throw ReasonException(ProductResult.Error(Exception("Signature verification failed")))
                }
            }

            // 60000 maps to Canceled and 60051 maps to Empty; any other code besides 0 becomes the
            // generic payment error.
            60000 -> {
                throw ReasonException(Canceled)
            }

            60051 -> {
                throw ReasonException(Empty)
            }
            else -> throw ReasonException(ProductResult.Error(Exception("Payment failed")))
        }
    }
}
