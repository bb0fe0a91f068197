/*
 * Builds the JSON body for a receipt verification request from purchase details, and reads the
 * price and subscription expiry from the verification response. The request body starts as a
 * serialized VerificationBody and then gains optional extra JSON objects. The two readers prefer
 * product data and fall back to the response.
 */
package billing.sync

import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.core.domain.PurchasePriceImpl
import com.ixtenix.felis.billing.core.verification.VerificationBody
import com.ixtenix.felis.billing.core.verification.VerificationProductType
import com.ixtenix.felis.billing.core.verification.VerificationResponse
import app.compliance.scanner.EnvironmentInfo
import app.network2.JsonParser
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import request.CommonQueryParamsProvider as CacheKey
import app.billing5.PurchaseDetails
import app.billing5.ReceiptVerifier

class PurchaseVerificationHelper(
    internal val jsonParser: JsonParser,
    internal val api: ReceiptVerifier,
    internal val commonQueryParamsProvider: CacheKey,
    internal val environmentInfo: EnvironmentInfo,
    internal val scope: CoroutineScope,
) : VerificationRepository {

    internal fun createRequestBody(details: PurchaseDetails): RequestBody {
        // Consumable and NonConsumable both verify as one-time purchases; only Subscription maps
        // differently.
        val verificationProductType = when (details.product.type) {
            InAppProduct.InAppProductType.Consumable -> VerificationProductType.ONE_TIME_PURCHASE
            InAppProduct.InAppProductType.NonConsumable -> VerificationProductType.ONE_TIME_PURCHASE
            InAppProduct.InAppProductType.Subscription -> VerificationProductType.SUBSCRIPTION
        }

        // Fields are positional. The price string uses the introductory price when present, else
        // the regular price, and is null if both are null. The timestamp is taken when the body is
        // built.
        val body = jsonParser.toJsonClass(
            VerificationBody::class.java,
            VerificationBody(
                environmentInfo.packageName,
                details.purchase.isPromotional,
                System.currentTimeMillis(),
                details.purchase.token,
                details.purchase.productId,
                verificationProductType,
                details.currencyCode,
                (details.product.introductoryPrice
                    ?: details.product.price)?.toString(),
                details.product.formattedIntroductoryPrice
                    ?: details.product.formattedPrice,
                details.product.currencyId,
                details.receipt,
                details.purchaseToken,
                details.purchase.restoredFromHistory,
            )
        )
        val requestBody = JSONObject(body).apply {
            // Each extra value must parse as a JSON object; if parsing fails, runCatching drops
            // that key and the body is sent without it.
            runCatching { details.orderId?.let { put("d", JSONObject(it)) } }
            runCatching { details.priceText?.let { put("stD", JSONObject(it)) } }
        }
        return requestBody.toString().toRequestBody("application/json".toMediaTypeOrNull())
    }

    internal fun getPurchasePrice(
        details: PurchaseDetails,
        response: VerificationResponse,
    ): PurchasePriceImpl? {
        // Product data wins only when both price and currency are present; for example, a price of
        // 4.99 with a null currencyId falls through to the receipt values. Null means neither
        // source is complete.
        val price = details.product.introductoryPrice ?: details.product.price
        val currencyId = details.product.currencyId
        if (price != null && currencyId != null) {
            return PurchasePriceImpl(price, currencyId)
        }
        val receiptCurrencyId = response.verificationData?.receipt?.currency
        val receiptPrice = response.verificationData?.receipt?.price
        if (receiptCurrencyId != null && receiptPrice != null) {
            return PurchasePriceImpl(receiptPrice, receiptCurrencyId)
        }
        return null
    }

    internal fun getSubscriptionExpirationDate(
        details: PurchaseDetails,
        response: VerificationResponse,
    ): Long? {
        // Non-subscription products return null even if the response carries an expiration date.
        return when (details.product.type) {
            InAppProduct.InAppProductType.Subscription ->
                response.verificationData?.purchaseInfo?.subscriptionExpirationDate
            else -> null
        }
    }

}
