package billing.sync

import app.billing.ProductDescriptor

/**
 * Finds an existing [ProductDescriptor] in the repository's cached product details list,
 * by looking up the product id.
 */
internal class PurchaseByIdQuery(val repository: PurchaseService, val productId: String) {

    /**
     * Holds the cache list's monitor while scanning; null when no entry matches.
     */
    operator fun invoke(): ProductDescriptor? = synchronized(repository.productDetailsCache) {
        repository.productDetailsCache.firstOrNull { it.id == productId }
    }
}
