package app.purchase

import app.billing.ProductDescriptor
import coroutine.bridge.ContinuationResumer
import kotlinx.coroutines.withContext

/**
 * Loads the products for [prods] on the product repository's context, stores them on [caller]
 * and reports the outcome to [callback].
 */
suspend fun loadProducts(caller: PurchaseFragment, prods: MutableList<String>, callback: ContinuationResumer<MutableList<ProductDescriptor>>) {
    runCatching {
        val productRepository = caller.productRepository
        // The load runs on the repository's scope context, not the caller's.
        withContext(productRepository.scope) {
            loadProductsStub(prods, productRepository)
        }
    }
        .onSuccess {
            // Stored before [callback] is told, so code resumed by it sees the new list.
            caller.productDetailsList = it
            callback.view(it)
        }
        .exceptionOrNull()?.let {
            callback.resumeWithException(it)
        }
}
