package app.purchase

import app.billing.PurchaseState
import app.billing3.InAppPurchase
import app.network2.JsonParser
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.ixtenix.felis.billing.huawei.HuaweiPurchaseData

/**
 * The store's purchase record as the app's purchase, with a subscription's id kept as JSON in custom.
 */
fun InAppPurchaseData.toPurchaseModel(jsonParser: JsonParser): InAppPurchase = InAppPurchase(
    productId = productId,
    transactionId = orderID,
    token = purchaseToken,
    state = PurchaseState.Purchased,
    custom = subscriptionId?.takeIf { it.isNotEmpty() }
        ?.let { jsonParser.toJsonClass(HuaweiPurchaseData::class.java, HuaweiPurchaseData(it)) },
)
