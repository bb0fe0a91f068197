package billing.sync

import app.analytics.Analytics
import app.billing.ProductDescriptor
import com.ixtenix.felis.billing.api.InAppProduct
import app.billing3.StoreIapProductImpl
import app.billing2.BillingServiceConnection
import coroutine.bridge.ContinuationResumer
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import kotlinx.coroutines.CoroutineDispatcher

internal class PurchaseService(
    val serviceConnection: BillingServiceConnection,
    val purchaseRepository: PurchaseRepository2,
    val analytics: Analytics,
    val defaultDispatcher: CoroutineDispatcher,
) : ProductRepository {

    /**
     * Both caches are plain lists; readers and writers synchronize on the list instance.
     */
    val productDetailsCache = mutableListOf<ProductDescriptor>()

    val purchasesCache = mutableListOf<InAppProductDetails>()

    /**
     * Must be assigned before any fetch; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var dataSource: (List<ProductDescriptor>, ContinuationResumer) -> Unit

    override fun getProduct(productId: String): ProductDescriptor? = PurchaseByIdQuery(this, productId)()

    override fun getProducts(): List<ProductDescriptor> = synchronized(productDetailsCache) { productDetailsCache.toList() }

    override fun getProductDetails(productId: String): InAppProductDetails? = ProductDetailsQuery(this, productId)()

    @Suppress("UNCHECKED_CAST")
    override suspend fun querySkuDetails(products: List<ProductDescriptor>): List<StoreIapProductImpl> =
        ProductDetailsFetcher(this, products)() as List<StoreIapProductImpl>
}

/**
 * The products the app sells and the store's details of them.
 */
interface ProductRepository {
    /**
     * Asks the store for the details of the given products and hands them to the resumer.
     */
    var dataSource: (List<ProductDescriptor>, ContinuationResumer) -> Unit

    fun getProduct(productId: String): ProductDescriptor?

    fun getProducts(): List<ProductDescriptor>

    fun getProductDetails(productId: String): InAppProductDetails?

    suspend fun querySkuDetails(products: List<ProductDescriptor>): List<StoreIapProductImpl>

    /** The types of the known products among [productIds], by product id (the purchases' refresh reads them). */
    fun getProductTypes(productIds: List<String>): Map<String, InAppProduct.InAppProductType> =
        getProducts().filter { it.id in productIds }.associate { it.id to it.type }
}
