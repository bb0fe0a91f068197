/*
 * Makes sure the billing service is connected before work runs, and reports each connection
 * attempt to analytics. runWithConnection switches to the manager's scope context and runs
 * ConnectAndRunJob, which suspends in connect first. connect and the state callback share the
 * connected flag and the deferred: the first caller creates the deferred and launches the
 * connection on the purchase fragment's scope, later callers await that deferred, and a service
 * connect completes it. connectionProvider is lateinit, so it must be set before the first
 * connect.
 */
package app.billing2

import android.os.SystemClock
import app.analytics.Analytics
import app.bridge.MultiAdapter
import app.connectivity.AnalyticsEvent
import app.purchase.connectEnvironment
import app.purchase.PurchaseFragment
import kotlinx.coroutines.CompletableDeferred
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnalyticsConnectionManager(
    scope: CoroutineScope,
    analytics: Analytics
) : BillingServiceConnection {
    private val scope = scope
    val analytics = analytics
    /**
     * Set while an attempt is pending; a caller that finds it set awaits it instead of launching
     * another attempt.
     */
    var deferred: CompletableDeferred<Unit>? = null
    @JvmField var connected =
        false
    /**
     * A connect completes the pending deferred to wake waiting callers; a disconnect clears it so
     * the next connect starts a fresh attempt.
     */
    private val connectionCallback = object : PurchaseServiceStateCallback {
        override fun onPurchaseServiceDisconnected() {
            connected = false
            deferred = null
        }

        override fun onPurchaseServiceConnected() {
            connected = true
            deferred?.complete(Unit)
        }
    }
    lateinit var connectionProvider: MultiAdapter

    /** The scope that the connection outcome is handled on. */
    internal val malloc: CoroutineScope get() = scope

    internal suspend fun connect() {
        if (this.connected) {
            return
        }
        val deferred2 = this.deferred
        if (deferred2 != null) {
            deferred2.await()
            return
        }
        val createDeferred = CompletableDeferred<Unit>()
        this.deferred = createDeferred
        val boxTime = SystemClock.elapsedRealtime()
        val purchaseFragment = connectionProvider.target as PurchaseFragment
        purchaseFragment.scope.launch {
            connectEnvironment(
                purchaseFragment,
                MultiAdapter(this@AnalyticsConnectionManager, 0)
            )
        }
        // Success and failure both log the time since boxTime, so a start at 1000 ms and an end at
        // 1250 ms gives 250; a failure also logs the exception message and then rethrows it.
        try {
            createDeferred.await()
            this.analytics.sendEvent(
                AnalyticsEvent(true, null, 23, SystemClock.elapsedRealtime() - boxTime)
            )
        } catch (throwable: CatchContinuation) {
            this.analytics.sendEvent(
                AnalyticsEvent(
                    false,
                    throwable.message,
                    23,
                    SystemClock.elapsedRealtime() - boxTime
                )
            )
            throw throwable
        }
    }

    override suspend fun runWithConnection(block: suspend () -> Any?): Any? =
        withContext(scope.coroutineContext) {
            ConnectAndRunJob(this@AnalyticsConnectionManager, block).run()
        }

    companion object {
        /** Runs [connect] for [continuation], as the Java continuation class (ConnectContinuation) calls it. */
        @JvmStatic
        fun connect(manager: AnalyticsConnectionManager, continuation: Continuation<Unit>): Any? =
            suspend { manager.connect() }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
