/*
 * Splits the product descriptors by type into consumable, non-consumable and subscription id
 * lists. It queries product info for each list with price types 0, 1 and 2, and returns the three
 * results joined in that order.
 */
package app.billing10

import app.billing.ProductDescriptor
import com.huawei.hms.iap.entity.ProductInfo
import com.ixtenix.felis.billing.api.InAppProduct

internal class ProductDetailsLoader(
    private val products: List<ProductDescriptor>,
    private val billingQuery: ProductInfoQuery
) {
    suspend fun load(): List<ProductInfo> {
        val consumableSkus = products.filter { it.type == InAppProduct.InAppProductType.Consumable }
            .map { it.id }
        val nonConsumableSkus = products.filter { it.type == InAppProduct.InAppProductType.NonConsumable }
            .map { it.id }
        val subscriptionSkus = products.filter { it.type == InAppProduct.InAppProductType.Subscription }
            .map { it.id }
        // The three queries run one after another, and a failure in any of them throws and
        // discards the others. An empty id list yields no results without a client call.
        val consumerDetails = billingQuery.querySkuDetails(consumableSkus, 0)
        val improvementDetails = billingQuery.querySkuDetails(nonConsumableSkus, 1)
        val subscriptionDetails = billingQuery.querySkuDetails(subscriptionSkus, 2)
        return mutableListOf<ProductInfo>().apply {
            addAll(consumerDetails)
            addAll(improvementDetails)
            addAll(subscriptionDetails)
        }
    }
}
