/*
 * Data class pairing a product id with its type; equality compares both.
 */
package app.billing

import com.ixtenix.felis.billing.api.InAppProduct.InAppProductType

data class InAppProductImpl(
    override val id: String,
    override val type: InAppProductType
) : ProductDescriptor
