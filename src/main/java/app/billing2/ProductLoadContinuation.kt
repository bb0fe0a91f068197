/*
 * Sets a product list on the billing core and passes it to the product loader. On success it
 * notifies listeners and starts the purchase processor's restore pass once. Both outcomes clear
 * productLoadJob.
 */
package app.billing2

import app.billing.ProductDescriptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProductLoadContinuation(
    private val manager: BillingCore,
    private val products: List<ProductDescriptor>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            manager.productList = products
            // productList is assigned before this call, so it keeps the new list even if the
            // loader throws.
            manager.component.productLoader().updateProducts(products)
        }.onSuccess { loadedProducts ->
            manager.productLoadJob = null
            // ResumeRefreshTask reads this flag to decide whether stored purchases are processed
            // on resume.
            manager.invalidateProductsPending = true
            manager.purchaseNotifier.notifyLoaded(loadedProducts)
            val processor = manager.purchaseProcessor
            processor.job?.cancel()
            processor.job = null
            // The processor is started only once
            synchronized(processor) {
                // Setting started also makes PurchaseUpdateCollector process kind-0 updates at
                // once instead of holding them in trackedIds.
                if (processor.started) return@onSuccess
                processor.started = true
            }
            processor.scope.launch { PurchaseRestorer(processor).restore() }
        }.onFailure {
            manager.productLoadJob = null
        }
    }
}
