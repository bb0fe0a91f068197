/*
 * Schedules and runs confirmation work for a purchase. enqueue stores the purchase as JSON and the
 * product type as its enum ordinal in the work input, then queues one network-bound request per
 * product id. When WorkManager runs it, process rebuilds the product descriptor from that ordinal
 * and passes the purchase, the descriptor and the attempt count to handlePurchase.
 */
package com.ixtenix.felis.billing.core.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.billing6.BillingException
import app.billing6.BillingConstants as WorkScheduler
import billing.BillingComponent
import billing.BillingComponentImpl
import com.ixtenix.felis.billing.api.InAppProduct.InAppProductType
import com.ixtenix.felis.billing.core.database.Purchase
import app.network2.JsonParser
import app.network2.MoshiJsonConverter
import app.billing.InAppProductImpl
import app.billing.ProductDescriptor
import java.util.concurrent.TimeUnit

internal class ConfirmationBackgroundWorker(
    context: Context,
    workerParams: WorkerParameters
) : BackgroundWorker(context, workerParams) {
    override val workerName: String
        get() = "ConfirmationBackgroundWorker"

    override suspend fun process(component: BillingComponent, purchase: Purchase): Any? {
        // -1 is the value when productType is absent, and it fails the range check below.
        val productType = inputData.getInt("productType", -1)

        // Only 0 up to values.size - 1 are accepted, so -1 or an out-of-range ordinal throws. Any
        // IllegalArgumentException here is rethrown as BillingException, which BackgroundWorker
        // turns into failure.
        val productDescriptor = try {
            val values = InAppProductType.values()
            InAppProductImpl(
                    id = purchase.productId,
                    type = productType.takeIf { it >= 0 && it < values.size }
                            ?.let {
                                values[productType]
                            }
                            ?: throw IllegalArgumentException("Invalid product type: '$productType'")
            )
        } catch (e: IllegalArgumentException) {
            throw BillingException(
                    "Invalid input for ARG_PRODUCT_TYPE",
                    e
            )
        }
        (component as BillingComponentImpl).apply {
            // runAttemptCount tells handlePurchase how many times WorkManager has already run this
            // request, starting at 0.
            t.get().handlePurchase(
                    purchase = purchase,
                    productDescriptor = productDescriptor,
                    attempt = this@ConfirmationBackgroundWorker.runAttemptCount
            )
        }
        return null
    }

    companion object {

        internal fun enqueue(context: Context, jsonParser: JsonParser, purchase: Purchase, product: ProductDescriptor) {
            val json = (jsonParser as MoshiJsonConverter).toJsonClass(Purchase::class.java, purchase)
            // process reads the ordinal back by index into InAppProductType.values(), so
            // reordering that enum would change the type of work already queued.
            val data = workDataOf(
                "purchase" to json,
                "productType" to product.type.ordinal
            )

            // With REPLACE, queuing again for the same productId cancels any pending or running
            // request under this name and substitutes the new one.
            val uniqueWorkName = "confirmation_${purchase.productId}"
            synchronized(WorkScheduler.lock) {
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                // Linear backoff with a base of at least 10 000 ms, never below WorkManager's
                // minimum, makes each retry wait one base step longer than the last.
                val workRequest = OneTimeWorkRequest.Builder(ConfirmationBackgroundWorker::class.java)
                    .setConstraints(constraints)
                    .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        maxOf(10_000L, WorkRequest.MIN_BACKOFF_MILLIS),
                        TimeUnit.MILLISECONDS
                    )
                    .setInputData(data)
                    .build()
                WorkManager.getInstance(context).enqueueUniqueWork(
                    uniqueWorkName,
                    ExistingWorkPolicy.REPLACE,
                    workRequest
                )
                workRequest.id
            }
        }
    }

}
