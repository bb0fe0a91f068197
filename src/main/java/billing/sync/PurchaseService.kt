package billing.sync

import app.analytics.Analytics
import app.billing.ProductDescriptor
import app.billing2.ConnectionState
import coroutine.bridge.ContinuationResumer
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import kotlinx.coroutines.CoroutineDispatcher

internal class PurchaseService(
    val serviceConnection: ConnectionState,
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
    lateinit var dataSource: (List<ProductDescriptor>, ContinuationResumer) -> Unit
}
