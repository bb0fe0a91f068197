package app.purchase

import app.billing3.InAppPurchase
import coroutine.bridge.ContinuationResumer
import kotlinx.coroutines.withContext

/**
 * Loads the owned purchases on the purchase repository's context and reports the outcome to [callback].
 */
suspend fun loadPurchases(caller: PurchaseFragment, callback: ContinuationResumer<MutableList<InAppPurchase>>) {
    // Failures, including cancellation, go to [callback] rather than propagating.
    runCatching {
        val purchaseRepository = caller.purchaseRepository
        // Runs on the purchase repository's scope context; nothing is stored on [caller].
        withContext(purchaseRepository.scope) {
            loadOwnedPurchases(purchaseRepository)
        }
    }.onSuccess {
        callback.view(it)
    }.exceptionOrNull()?.let {
        callback.resumeWithException(it)
    }
}
