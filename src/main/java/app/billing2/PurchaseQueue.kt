/*
 * Coordinates purchase callbacks around an active key: runOrQueue runs a task at once when its key
 * equals the active key and otherwise passes it to launchTask, and checkQueue drains the channel
 * under a mutex only while no key is active. Listener lists are copied under their own monitors
 * before callbacks run, so they may change during delivery.
 */
package app.billing2

import app.billing.ProductDescriptor
import app.billing.ProductResult
import app.billing.PurchaseEventListener
import app.billing.PurchaseListenerContract
import app.billing.PurchaseResponse
import app.billing3.StoreIapProductImpl
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class PurchaseQueue(
    val scope: CoroutineScope,
) {
    var activeKey: String? = null
    val mutex: Mutex = Mutex()
    /**
     * A capacity of Int.MAX_VALUE is Channel.UNLIMITED, so sends never suspend.
     */
    val channel: Channel<Runnable> = Channel<Runnable>(Int.MAX_VALUE)
    val lock = Any()
    val waiting: ArrayList<Runnable> = ArrayList()
    @JvmField val tasks: ArrayList<PurchaseEventListener> = ArrayList()
    val updateListeners: ArrayList<PurchaseListenerContract> = ArrayList()

    fun updatePending(key: String?) {
        synchronized(lock) {
            activeKey = key
        }
    }

    fun notifyFailure(product: ProductDescriptor, reason: ProductResult) {
        launchTask {
            val snapshot = synchronized(tasks) { ArrayList(tasks) }
            snapshot.forEach { it.onPurchaseEvent(PurchaseResponse(product, reason)) }
        }
    }

    fun notifyLoaded(products: List<StoreIapProductImpl>) {
        launchTask {
            val snapshot = synchronized(updateListeners) { ArrayList(updateListeners) }
            snapshot.forEach { it.onPurchasesUpdated(products) }
        }
    }

    // Runs the queued tasks unless a key currently holds the queue.
    suspend fun checkQueue() {
        mutex.withLock {
            synchronized(lock) {
                // Returning here releases both the monitor and the mutex.
                if (activeKey != null) {
                    return
                }
            }
            var runnable: Runnable?
            do {
                // tryReceive never suspends, so the loop stops as soon as the channel is empty;
                // each task runs on the caller's coroutine while the mutex is held.
                runnable = channel.tryReceive().getOrNull()
                runnable?.run()
            } while (runnable != null)
        }
    }

    fun launchTask(task: Runnable) {
        scope.launch { QueueSendCoroutine(this@PurchaseQueue, task).execute() }
    }

    fun release(key: String?) {
        synchronized(lock) {
            // A null key or one equal to activeKey clears the hold: with "a" active, release("a")
            // or release(null) clears it, while release("b") leaves it.
            val matches = key != null && key != activeKey
            if (!matches) {
                activeKey = null
            }
        }
        // A check coroutine is launched in every case, even when the hold stays.
        scope.launch { QueueCheckCoroutine(this@PurchaseQueue).execute() }
    }

    fun runOrQueue(key: String?, task: Runnable) {
        val current = synchronized(lock) {
            activeKey
        }
        // Two nulls count as a match, so a null-key task runs directly when no key is active.
        if (key == current) {
            scope.launch { task.run() }
        } else {
            launchTask(task)
        }
    }

    companion object {
        /** Runs [checkQueue] for [continuation], as the Java continuation class (CheckQueueState) calls it. */
        @JvmStatic
        fun `_access$checkQueue`(queue: PurchaseQueue, continuation: Continuation<Unit>): Any? =
            suspend { queue.checkQueue() }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
