/*
 * Runs one billing background job. It reads a purchase JSON string from the worker's input data
 * and parses it into a Purchase with the JSON converter from the billing component. It then passes
 * the purchase to the worker's process method and turns the outcome into a WorkManager result. A
 * missing input, empty JSON, unparsable JSON or a BillingException is reported as non-fatal and
 * ends in failure. Cancellation also ends in failure, and any other exception fails or retries
 * depending on ErrorUtils.isClientError.
 */
package app.billing6

import androidx.work.Data
import androidx.work.ListenableWorker
import app.inject.ComponentChecks
import app.network2.CacheLoadException
import app.network2.ErrorUtils
import app.network2.MoshiJsonConverter
import billing.BillingComponent
import billing.BillingComponentImpl
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.worker.BackgroundWorker
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import java.util.concurrent.CancellationException

internal open class ProcessPurchaseCoroutine(
    val worker: BackgroundWorker,
    val database: BillingComponent
) {

    internal open suspend operator fun invoke(): ListenableWorker.Result {
        // The "purchase" input is required, and a null value is turned into an exception so that
        // it takes the same report-and-fail path as other bad input.
        val purchaseJson = try {
            with(worker) {
                inputData.getString("purchase") ?: throw IllegalArgumentException(
                    "Missing argument for $workerName: ARG_PURCHASE"
                )
            }
        } catch (e: IllegalArgumentException) {
            FelisErrorReporting.reportNonFatalError(e)
            return ListenableWorker.Result.failure()
        }
        val purchase = try {
            // database must be a BillingComponentImpl to reach its parser. A null parse result is
            // reported together with the raw JSON text.
            with(database as BillingComponentImpl) {
                val jsonParser = component.jsonParser()
                ComponentChecks.requireProvided(jsonParser)
                (jsonParser as MoshiJsonConverter).fromJsonClass(Purchase::class.java, purchaseJson) as Purchase?
                    ?: throw IllegalStateException(
                        "Empty purchase json for ${worker.workerName}: '$purchaseJson'"
                    )
            }
        } catch (e: IllegalStateException) {
            FelisErrorReporting.reportNonFatalError(e)
            return ListenableWorker.Result.failure()
        } catch (e: CacheLoadException) {
            FelisErrorReporting.reportNonFatalError(
                Exception(
                    "Invalid json for ${worker.workerName}: '$purchaseJson'",
                    e
                )
            )
            return ListenableWorker.Result.failure()
        }
        return try {
            with(worker) {
                // A non-null value from process becomes the worker's output Data, and null gives
                // success with empty output.
                val data = process(database, purchase)
                if (data != null) {
                    ListenableWorker.Result.success(data as Data)
                } else {
                    ListenableWorker.Result.success()
                }
            }
        } catch (e: BillingException) {
            worker::class.simpleName
            FelisErrorReporting.reportNonFatalError(e)
            ListenableWorker.Result.failure()
        } catch (e: CancellationException) {
            worker::class.simpleName
            ListenableWorker.Result.failure()
        } catch (e: Exception) {
            // Client errors are final, anything else is retried.
            if (ErrorUtils.isClientError(e)) {
                worker::class.simpleName
                ListenableWorker.Result.failure()
            } else {
                worker::class.simpleName
                ListenableWorker.Result.retry()
            }
        } finally {
            // Only reached once parsing has succeeded, because earlier failures return before this
            // try. The breadcrumb names the worker's concrete class.
            with(worker) {
                FelisErrorReporting.reportBreadcrumb(
                    "BillingBackgroundWorker",
                    "end: ${worker::class.java.simpleName}"
                )
            }
        }
    }
}
