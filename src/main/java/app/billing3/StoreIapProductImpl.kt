/*
 * Describes one store product as a ProductDescriptor, with formatted and numeric prices, an
 * introductory price, currency and any attached purchase.
 */
package app.billing3

import app.billing.ProductDescriptor
import app.billing.Purchase2
import com.ixtenix.felis.billing.api.InAppProduct.InAppProductType

data class StoreIapProductImpl(
    override val id: String,
    override val type: InAppProductType,
    @JvmField val formattedPrice: String,
    val price: Double?,
    val formattedIntroductoryPrice: String?,
    val introductoryPrice: Double?,
    val currencyId: String?,
    @JvmField val purchase: Purchase2?
) : ProductDescriptor
