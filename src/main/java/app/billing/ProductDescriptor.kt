package app.billing

import com.ixtenix.felis.billing.api.InAppProduct.InAppProductType

/**
 * A store product as the app asks for it: its store id and what kind of product it is.
 */
interface ProductDescriptor {
    val id: String
    val type: InAppProductType
}
