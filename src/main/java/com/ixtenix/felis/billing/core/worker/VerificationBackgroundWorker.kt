/*
 * Schedules and runs background work that checks one purchase with its store through WorkManager.
 * The companion cancels any earlier work tagged for the purchase, turns the product details,
 * purchase and restore flag into JSON and a flag in the input data, and enqueues a one-time
 * request that needs a network connection and retries with linear backoff. When the work runs,
 * process receives a Purchase from the base worker, rebuilds the product details from the input,
 * and hands both to the purchase processor. Scheduling and cancelling both hold
 * BillingConstants.lock around their WorkManager calls.
 */
package com.ixtenix.felis.billing.core.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import billing.BillingComponent
import app.billing6.BillingConstants
import app.billing6.BillingException
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import app.network2.JsonParser
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Background Worker for silently/delayed verifying a purchase with its store.
 *
 * For scheduling use [enqueueVerification] and [cancelVerification]
 */
public class VerificationBackgroundWorker : BackgroundWorker {

    public constructor(context: Context, params: WorkerParameters) : super(context, params)

    override val workerName: String
        get() = VerificationBackgroundWorker::class.java.simpleName

    /**
     * Returns output data holding only the store's validity flag; bad or absent product details
     * input surfaces as a BillingException.
     */
    override suspend fun process(billingComponent: BillingComponent, purchase: Purchase): Data {
        // Both error() calls throw IllegalStateException, so a missing key and a JSON string that
        // parses to null end in the same catch.
        val productDetails = try {
            val jsonParser = billingComponent.jsonConverter()
            val productDetailsJson = inputData.getString(ARG_PRODUCT_DETAILS) ?: error("Missing argument: ARG_PRODUCT_DETAILS")
            jsonParser.fromJson(InAppProductDetails::class.java, productDetailsJson)
                ?: error("Invalid IapProductDetails json: '$productDetailsJson'")
        } catch (e: IllegalStateException) {
            // The message can be null only in theory here, since both error() calls pass one; the
            // fallback still keeps the BillingException message non-null.
            throw BillingException(e.message ?: "Invalid input", e)
        }

        // Absent key means a normal verification rather than a restore from history.
        val restoreFromHistory = inputData.getBoolean(ARG_RESTORE_FROM_HISTORY, false)
        // runAttemptCount is 0 on the first run and grows by one on each retry, so the processor
        // sees how often the store check has been repeated.
        val purchaseVerificationData = billingComponent.purchaseProcessor().verifyWithStore(
            productDetails = productDetails,
            purchase = purchase,
            restoreFromHistory = restoreFromHistory,
            numOfRetries = runAttemptCount,
        )
        return workDataOf(RESULT_PURCHASE_VERIFIED to purchaseVerificationData.isValid)
    }

    public companion object {

        private const val ARG_PRODUCT_DETAILS = "productDetails"
        private const val ARG_PURCHASE = "purchase"
        private const val ARG_RESTORE_FROM_HISTORY = "restoreFromHistory"
        private const val RESULT_PURCHASE_VERIFIED = "purchaseValid"
        /**
         * Per-purchase tag, e.g. id 42 gives "verification_42", so one purchase's work can be
         * cancelled without touching others.
         */
        private const val TAG_PURCHASE_VERIFY = "verification_"
        /**
         * One unique work name shared by every purchase, so requests for different purchases queue
         * in a single chain.
         */
        private const val VERIFY_WORK_NAME = "verification"

        /**
         * Cancels all scheduled verification work for the given purchase.
         */
        public fun cancelVerification(context: Context, purchase: Purchase) {
            val tag = "$TAG_PURCHASE_VERIFY${purchase.id}"
            synchronized(BillingConstants.lock) {
                WorkManager.getInstance(context).cancelAllWorkByTag(tag)
            }
        }

        /**
         * Schedules background work that verifies a purchase with its store.
         */
        public fun enqueueVerification(
            context: Context,
            jsonParser: JsonParser,
            productDetails: InAppProductDetails,
            purchase: Purchase,
            restoreFromHistory: Boolean,
        ): UUID {
            // Clears this purchase's older requests first, so only the newest one stays in the
            // chain.
            cancelVerification(context, purchase)

            val purchaseInputData = workDataOf(
                ARG_PRODUCT_DETAILS to jsonParser.toJson(InAppProductDetails::class.java, productDetails),
                ARG_PURCHASE to jsonParser.toJson(Purchase::class.java, purchase),
                ARG_RESTORE_FROM_HISTORY to restoreFromHistory,
            )

            val tag = "$TAG_PURCHASE_VERIFY${purchase.id}"
            // APPEND_OR_REPLACE adds the request after unfinished work under the same name, and
            // starts a fresh chain when the earlier work has failed or been cancelled.
            val policy = ExistingWorkPolicy.APPEND_OR_REPLACE
            return synchronized(BillingConstants.lock) {
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                // max(11_000, 10_000) is 11_000 ms, so under linear backoff retries wait about 11
                // s, 22 s, 33 s and so on.
                val workRequest = OneTimeWorkRequestBuilder<VerificationBackgroundWorker>()
                    .setConstraints(constraints)
                    .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        max(11_000L, 10_000L),
                        TimeUnit.MILLISECONDS,
                    )
                    .setInputData(purchaseInputData)
                    .addTag(tag)
                    .build()
                WorkManager.getInstance(context).enqueueUniqueWork(VERIFY_WORK_NAME, policy, workRequest)
                // The request id lets callers follow this run's state and read the validity flag
                // from its output.
                workRequest.id
            }
        }
    }
}
