package app.billing2

import com.ixtenix.felis.billing.core.database.Purchase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

class PurchaseEventCollector(
    private val processor: PurchaseProcessor
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the purchase update flow completes or this coroutine is cancelled.
        processor.purchaseRepository.purchaseUpdates.collect(
            FilteredFlowCollector(PurchaseUpdateCollector(processor, 0), 0)
        )
    }
}

/**
 * Hands each purchase update to the processor. Kind 0 holds updates back in trackedIds until the
 * restore pass has started, which then processes them; any other kind processes at once.
 */
class PurchaseUpdateCollector(
    private val processor: PurchaseProcessor,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val purchase = value as Purchase
        if (kind == 0 && !processor.started) {
            synchronized(processor.trackedIds) { processor.trackedIds.add(purchase) }
        } else {
            processor.processPurchase(purchase)
        }
    }
}

