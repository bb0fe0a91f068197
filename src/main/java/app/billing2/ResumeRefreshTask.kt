/*
 * Runs when the billing core's activity resumes. It may process stored purchases and, while a
 * purchase flow is active, schedules a TimeoutTask for the notifier's pending product. The flags
 * resultPending and invalidateProductsPending, the second set by ProductLoadContinuation, decide
 * whether purchases are processed and how long the timeout waits.
 */
package app.billing2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import java.lang.ref.WeakReference
import java.util.Objects
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class ResumeRefreshTask(
    private val manager: BillingCore
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val window = manager.activityRef?.let { (it.c_3 as WeakReference<*>).get() as FragmentActivity? }
        val lifecycle = window?.lifecycle
        val currentState = lifecycle?.currentState
        // A missing activity, or one below RESUMED, ends the task with no flag changed.
        if (currentState == null || !currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            Objects.toString(currentState)
            return
        }
        manager.resultPending
        manager.invalidateProductsPending
        manager.purchaseFlowActive.get()
        runCatching {
            // Purchases are processed only when products await invalidation and no result is
            // pending. Errors inside are swallowed and scheduling continues.
            if (manager.resultPending || !manager.invalidateProductsPending) return@runCatching
            val shouldRefresh = suspendCancellableCoroutine<Boolean> { continuation ->
                try {
                    continuation.resume(false)
                } catch (e: Throwable) {
                    continuation.resumeWith(Result.failure(e))
                }
            }
            if (shouldRefresh) {
                manager.invalidateProducts()
                // After invalidation no timeout is scheduled
                return
            }
            val repo = manager.purchaseRepository
            val products = manager.productRepository
            repo.processPurchases(products.getProducts())
        }
        // A stored timeoutTask stops a second timeout from being posted.
        if (manager.purchaseFlowActive.get() && manager.timeoutTask == null) {
            val notifier = manager.purchaseNotifier
            val pendingId = notifier.activeKey
            if (pendingId != null) {
                val runnable = TimeoutTask(manager, notifier, pendingId)
                // For example, with resultPending true the timeout fires after 10000 ms, otherwise
                // after 1000 ms.
                val delay = if (manager.resultPending) 10000L else 1000L
                manager.handlerLazy.value.postDelayed(runnable, delay)
                manager.timeoutTask = runnable
            }
        }
        // Clearing the flag after scheduling makes a later resume use the 1000 ms delay.
        manager.resultPending = false
    }
}
