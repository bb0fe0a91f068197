/*
 * Wraps the Huawei IAP client's listener-based tasks as suspend functions. One function lists
 * owned purchases of a single price type, and the other consumes a purchase by its token. Each
 * call takes a client from the provider, then resumes with the success result or throws the
 * failure's exception. Listed purchases must pass isPurchaseActive and then signature verification
 * before being turned into the app's purchase model with the parser.
 */
package app.billing10

import kotlinx.coroutines.CoroutineDispatcher as F_2
import android.content.Context
import app.billing3.InAppPurchase
import app.network2.JsonParser
import app.purchase.toPurchaseModel
import app.signature.RsaSignatureVerifier
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

internal class HuaweiPurchaseManager(
    internal val billingClient: javax.inject.Provider<IapClient>,
    internal val purchaseVerification: RsaSignatureVerifier,
    internal val context: Context,
    internal val storage: JsonParser,
    internal val scope: F_2
) {
    /**
     * Builds a consume request that carries only the purchase token, for use by consumePurchase.
     */
    internal fun createConsumeOwnedPurchaseReq(purchaseToken: String): ConsumeOwnedPurchaseReq {
        val req = ConsumeOwnedPurchaseReq()
        req.purchaseToken = purchaseToken
        return req
    }

    /**
     * Price types 0 and 1 count as active when purchaseState is 0, and type 2 defers to
     * isSubValid. Any other value counts as active, so an unknown type skips the state check. For
     * example, a type 0 purchase with purchaseState 1 returns false and is dropped.
     */
    internal fun isPurchaseActive(purchase: InAppPurchaseData, priceType: Int): Boolean = when (priceType) {
        0, 1 -> purchase.purchaseState == 0
        2 -> purchase.isSubValid
        else -> true
    }

    suspend fun queryOwnedPurchases(priceType: Int): List<InAppPurchase> {
        return suspendCancellableCoroutine<List<InAppPurchase>> { continuation ->
            val req = OwnedPurchasesReq()
            req.priceType = priceType
            billingClient.get().obtainOwnedPurchases(req)
                .addOnSuccessListener(OnSuccessListener<OwnedPurchasesResult> { result: OwnedPurchasesResult ->
                    // Keep only active purchases that pass signature verification
                    val purchases = result.inAppPurchaseDataList.orEmpty().mapIndexedNotNull { index, json ->
                        val data = InAppPurchaseData(json)
                        if (isPurchaseActive(data, priceType)) {
                            // Signatures are matched to the purchase JSON list by index. If the
                            // signature array is missing or shorter than the list, this gives null
                            // rather than throwing.
                            val signature = result.inAppSignature?.getOrNull(index)
                            // The key resource that purchase signatures are checked against.
                            if (purchaseVerification.verifySignature(json, signature, context.getString(2132017661))) {
                                data.toPurchaseModel(storage)
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }
                    // Resumes with only the entries that were both active and verified, so the
                    // list can be shorter than inAppPurchaseDataList, or empty.
                    continuation.resume(purchases)
                })
                .addOnFailureListener(OnFailureListener { error: Exception ->
                    continuation.resumeWithException(error)
                })
        }
    }

    /**
     * Suspends until the client reports the consume outcome. Success resumes with Unit, and
     * failure throws the client's exception to the caller.
     */
    suspend fun consumePurchase(purchase: InAppPurchase) {
        return suspendCancellableCoroutine<Unit> { continuation ->
            billingClient.get().consumeOwnedPurchase(createConsumeOwnedPurchaseReq(purchase.token))
                .addOnSuccessListener(OnSuccessListener<ConsumeOwnedPurchaseResult> { continuation.resume(Unit) })
                .addOnFailureListener(OnFailureListener { error: Exception ->
                    continuation.resumeWithException(
                        error
                    )
                })
        }
    }
}
