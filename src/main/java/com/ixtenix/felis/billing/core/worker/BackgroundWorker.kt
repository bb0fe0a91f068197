/*
 * Base for billing WorkManager workers, each of which acts on one Purchase passed in as JSON.
 * doWork, which subclasses cannot override, restores the purchase from the purchase input key and
 * hands it, with the shared BillingComponent, to process. It then maps the outcome to a
 * WorkManager result. runWork lets callers start doWork with an explicit continuation.
 */
package com.ixtenix.felis.billing.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.billing6.BillingException
import billing.BillingComponent
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import app.network2.MoshiJsonConverter
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

public abstract class BackgroundWorker(
    context: Context, workerParams: WorkerParameters
) :
    CoroutineWorker(context, workerParams) {

    /**
     * Name of worker that will be reported to [FelisErrorReporting]
     */
    abstract val workerName: String

    /**
     * The return value is ignored: throwing BillingException makes the work fail, while a normal
     * return makes it succeed.
     */
    abstract suspend fun process(component: BillingComponent, purchase: Purchase): Any?

    final override suspend fun doWork(): ListenableWorker.Result {
        FelisErrorReporting.reportBreadcrumb("BillingBackgroundWorker", "start: $workerName")
        val billingComponent = BillingComponent.instance
        // The body runs under withContext with the context from billingComponent.c.f(). A missing
        // purchase input ends it with failure before process is called.
        return withContext(billingComponent.c.f()) {
            // Restore the purchase handed to this worker and let the concrete worker process it
            val purchaseJson = inputData.getString("purchase")
                ?: return@withContext ListenableWorker.Result.failure()
            // The parse sits outside the try, so a cast or parse error is not turned into a
            // failure result here.
            val purchase = (billingComponent.jsonParser as MoshiJsonConverter)
                .fromJsonClass(Purchase::class.java, purchaseJson) as Purchase
            try {
                process(billingComponent, purchase)
                ListenableWorker.Result.success()
            } catch (e: BillingException) {
                ListenableWorker.Result.failure()
            }
        }
    }

    companion object {
        /** Runs [doWork] for [continuation], as the Java continuation class (WorkerContinuation) calls it. */
        @JvmStatic
        fun runWork(worker: BackgroundWorker, continuation: Continuation<ListenableWorker.Result>): Any? =
            suspend { worker.doWork() }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
