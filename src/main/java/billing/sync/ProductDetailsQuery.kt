package billing.sync

import com.ixtenix.felis.billing.core.domain.InAppProductDetails

/**
 * Finds an existing [InAppProductDetails] in the repository's cached in-app product details list,
 * by looking up the product id.
 */
internal class ProductDetailsQuery(
    val repository: PurchaseService,
    val productId: String,
) {

    /**
     * Scans purchasesCache under its own monitor; returns the first match, or null when the id is
     * absent.
     */
    operator fun invoke(): InAppProductDetails? = synchronized(repository.purchasesCache) {
        repository.purchasesCache.firstOrNull { it.id == productId }
    }
}
