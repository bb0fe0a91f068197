package app.billing2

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
