package app.purchase

import app.billing10.HuaweiPurchaseManager
import app.billing3.InAppPurchase
import coroutine.bridge.ContinuationResumer
import kotlinx.coroutines.withContext

/**
 * Loads the owned purchases on the purchase repository's context and reports the outcome to [callback].
 */
suspend fun loadPurchases(caller: PurchaseFragment, callback: ContinuationResumer) {
    // Failures, including cancellation, go to [callback] rather than propagating.
    runCatching {
        val purchaseRepository = caller.analyticsReserved
        // Runs on the purchase repository's scope context; nothing is stored on [caller].
        withContext(purchaseRepository.scope) {
            loadOwnedPurchases(purchaseRepository)
        }
    }.onSuccess {
        callback.resumeWithValue(it)
    }.exceptionOrNull()?.let {
        callback.resumeWithException(it)
    }
}

/**
 * The user's owned purchases of every price type (0 consumable, 1 non-consumable, 2 subscription).
 */
internal suspend fun loadOwnedPurchases(manager: HuaweiPurchaseManager): List<InAppPurchase> =
    (0..2).flatMap { manager.queryOwnedPurchases(it) }
