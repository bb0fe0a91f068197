/*
 * Turns the callback-based history data source into a suspending call that yields purchase history
 * records.
 */
package billing.sync

import app.billing3.PurchaseHistoryRecord
import coroutine.bridge.ContinuationResumer
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

internal class FetchHistoryCoroutine(
    private val repository: HistoryRepository,
) {

    suspend fun run() = suspendCancellableCoroutine<List<PurchaseHistoryRecord>> { continuation ->
        try {
            // The resumer completes the suspension; a synchronous throw from the source resumes it
            // with that exception instead.
            repository.historyDataSource.invoke(ContinuationResumer(continuation))
        }
        catch (ex: Throwable) {
            continuation.resumeWithException(ex)
        }
    }
}
