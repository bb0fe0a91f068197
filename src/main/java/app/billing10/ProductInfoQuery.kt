/*
 * Fetches Huawei product info for a list of product ids and one price type as a suspend call. The
 * client's success and failure listeners become a resumed value or a thrown exception.
 */
package app.billing10

import kotlinx.coroutines.CoroutineDispatcher as F_2
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.ProductInfoResult
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class ProductInfoQuery(
    internal val scope: F_2,
    private val billingClient: javax.inject.Provider<IapClient>
) {
    /**
     * Sets both the price type and the ids on the request, passing the ids through as given, nulls
     * included.
     */
    private fun createProductInfoReq(priceType: Int, skus: List<String?>): ProductInfoReq {
        val req = ProductInfoReq()
        req.priceType = priceType
        req.productIds = skus
        return req
    }

    suspend fun querySkuDetails(skus: List<String?>, priceType: Int): List<ProductInfo> {
        return suspendCancellableCoroutine<List<ProductInfo>> { continuation ->
            if (skus.isEmpty()) {
                continuation.resume(emptyList())
            } else {
                // Takes a client from the provider for each request and passes the returned
                // productInfoList on unchanged.
                billingClient.get().obtainProductInfo(createProductInfoReq(priceType, skus))
                    .addOnSuccessListener(OnSuccessListener<ProductInfoResult> { skuDetails: ProductInfoResult -> continuation.resume(skuDetails.productInfoList) })
                    .addOnFailureListener(OnFailureListener { error: Exception -> continuation.resumeWithException(error) })
            }
        }
    }
}
