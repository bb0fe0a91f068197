package app.purchase

import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.api.InAppProduct.InAppProductType
import app.billing10.ProductInfoQuery
import app.billing.ProductDescriptor
import coroutine.bridge.ContinuationResumer
import kotlinx.coroutines.withContext

/**
 * Loads the products for [prods] on the product repository's context, stores them on [caller]
 * and reports the outcome to [callback].
 */
suspend fun loadProducts(caller: PurchaseFragment, prods: List<ProductDescriptor>, callback: ContinuationResumer) {
    runCatching {
        val productRepository = caller.pendingRequest
        // The load runs on the repository's scope context, not the caller's.
        withContext(productRepository.scope) {
            loadProductsStub(prods, productRepository)
        }
    }
        .onSuccess {
            // Stored before [callback] is told, so code resumed by it sees the new list.
            caller.productDetailsList = it
            callback.resumeWithValue(it)
        }
        .exceptionOrNull()?.let {
            callback.resumeWithException(it)
        }
}

/**
 * The store's details of the given products, asked for one price type (the type's ordinal) at a time.
 */
internal suspend fun loadProductsStub(products: List<ProductDescriptor>, query: ProductInfoQuery): List<InAppProductDetails> =
    InAppProductType.values().flatMap { type ->
        query.querySkuDetails(products.filter { it.type == type }.map { it.id }, type.ordinal).map {
            // Micros are converted to units, and a special price of 0 or less is none.
            InAppProductDetails(
                it.productId, type, it.price, it.microsPrice / 1E06, it.subSpecialPrice,
                it.subSpecialPriceMicros.takeIf { micros -> micros > 0L }?.let { micros -> micros / 1E06 },
                it.currency, it.productName,
            )
        }
    }
