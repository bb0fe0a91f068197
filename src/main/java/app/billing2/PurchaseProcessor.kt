/*
 * Moves stored purchases through their processing states. processPurchase looks up the product and
 * routes the purchase by processorState to a handler. It then tries to notify the consumer and
 * launches verification scheduling in the injected scope without waiting for it. Handlers pass
 * work to the purchase queue as tasks, or enqueue WorkManager-backed confirmation and verification
 * workers. handlePurchase and verifyPurchase do the store round trips over the service connection,
 * write results to the repositories, and queue a retry task when they fail. Per-id lists, each
 * locked on itself, stop a purchase from being dispatched or enqueued twice; calling initPurchase
 * first marks already pending or completed purchases as handled.
 */
package app.billing2

import android.content.Context
import androidx.work.WorkManager
import app.ad.listener.DispatchTask as ListenerDispatchTask
import app.ads.CoroutineProvider
import app.billing.InAppProductImpl
import app.billing.ProductDescriptor
import app.billing.PurchaseVerificationData
import app.billing.db.PurchaseState
import app.billing.db.VerificationState
import app.billing6.BillingException as PurchaseProcessingException
import app.billing6.BillingConstants as WorkScheduler
import app.lifecycle2.addSynchronized
import app.lifecycle2.SynchronizedListUtils.removeSynchronized as removeFromSynchronizedList
import app.billing3.InAppPurchase
import coroutine.bridge.ContinuationResumer
import app.config.RefreshReason
import app.io2.NetworkUtils
import app.network2.JsonParser
import app.remoteconfig.AppConfig
import app.task.DispatchTask
import billing.sync.*
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import com.ixtenix.felis.billing.core.worker.ConfirmationBackgroundWorker
import com.ixtenix.felis.billing.core.worker.VerificationBackgroundWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * The injected scope is used only to launch verification scheduling from processPurchase, so that
 * work outlives neither the scope nor waits on the caller.
 */
class PurchaseProcessor constructor(
    val applicationContext: Context,
    val config: AppConfig,
    val productRepository: ProductRepository,
    val purchaseRepository: PurchaseRepository2,
    val historyRepository: HistoryRepository,
    val purchaseNotifier: PurchaseQueue,
    val jsonParser: JsonParser,
    val serviceConnection: BillingServiceConnection,
    val scope: CoroutineScope,
) {

    internal var job: Job? = null

    /**
     * Ids whose pending dispatch already ran; filled by onPurchasePending and seeded by
     * initPurchase, so later calls for the same id return early.
     */
    internal val pendingPurchaseIds = mutableListOf<Long>()

    /**
     * Ids whose completed dispatch already ran, filled the same way as pendingPurchaseIds but by
     * onPurchaseCompleted.
     */
    internal val completedPurchaseIds = mutableListOf<Long>()

    /**
     * Ids whose confirmation worker was enqueued; handlePurchase removes the id on success, on a
     * missing purchase or on cancellation, which lets onPurchaseConfirmed enqueue again.
     */
    internal val confirmedPurchaseIds = mutableListOf<Long>()

    /**
     * Ids for which a verification worker was enqueued; schedulePurchaseVerification checks and
     * adds under one lock.
     */
    internal val verifyingPurchaseIds = mutableListOf<Long>()

    internal val processedPurchaseIds = mutableListOf<Long>()

    internal var started = false

    /**
     * Purchase updates that arrived before the restore pass started.
     */
    @JvmField internal val trackedIds = ArrayList<Purchase>()

    var purchaseConfirmationProvider: PurchaseConfirmationProvider? = null

    var purchaseVerificationProvider: PurchaseVerificationProvider? = null

    /**
     * Seeds the dedupe lists without dispatching anything; states other than BuyPending and
     * BuyCompleted are ignored.
     */
    internal fun initPurchase(purchase: Purchase) {
        when (purchase.processorState) {
            PurchaseState.BuyPending -> synchronized(pendingPurchaseIds) {
                pendingPurchaseIds.add(purchase.id)
            }
            PurchaseState.BuyCompleted -> completedPurchaseIds.addSynchronized(purchase.id)
            else -> {}
        }
    }

    /**
     * The descriptor may be null; each handler then does its own null handling, and notification
     * and verification still run for every state.
     */
    suspend fun processPurchase(purchase: Purchase) {
        val productDescriptor = productRepository.getProduct(purchase.productId)
        when (purchase.processorState) {
            PurchaseState.BuyPending ->
                onPurchasePending(purchase, productDescriptor)

            PurchaseState.BuyCompleted ->
                onPurchaseCompleted(purchase)

            PurchaseState.ConfirmedByConsumer ->
                onPurchaseConfirmed(purchase, productDescriptor)

            PurchaseState.ConfirmedOnStore ->
                onPurchaseStoreConfirmed(purchase, productDescriptor)

            PurchaseState.Expired -> {
                // Pending confirmation and verification work is no longer needed
                val uniqueWorkName = "confirmation_" + purchase.productId
                // Cancellation runs under the shared scheduler lock, so it cannot interleave with
                // other confirmation work scheduling that uses the same lock.
                synchronized(WorkScheduler.lock) {
                    WorkManager.getInstance(applicationContext).cancelUniqueWork(uniqueWorkName)
                }
                VerificationBackgroundWorker.cancelVerification(applicationContext, purchase)
                // Consumables get no dispatch on expiry; only subscriptions and non-consumables
                // are reported to the queue.
                if (productDescriptor != null &&
                    (productDescriptor.type == InAppProduct.InAppProductType.Subscription ||
                            productDescriptor.type == InAppProduct.InAppProductType.NonConsumable)
                ) {
                    purchaseNotifier.launchTask(
                        QueueDrainTask(
                            purchaseNotifier,
                            productDescriptor,
                            CoroutineProvider.toPurchaseImpl(purchase),
                            1
                        )
                    )
                }
            }
        }

        notifyConsumer(purchase, productDescriptor)
        scope.launch {
            schedulePurchaseVerification(purchase, productDescriptor)
        }
    }

    /**
     * Subscriptions are re-verified whatever their verification state, while other types only
     * while Unverified; for example a Consumable in BuyCompleted with state Verified returns at
     * the second check.
     */
    suspend fun schedulePurchaseVerification(
        purchase: Purchase,
        productDescriptor: ProductDescriptor?,
    ) {
        if (productDescriptor == null) return

        if ((purchase.processorState == PurchaseState.Expired ||
                    purchase.processorState == PurchaseState.BuyPending) ||
            (productDescriptor.type != InAppProduct.InAppProductType.Subscription &&
                    purchase.verificationState != VerificationState.Unverified)
        ) {
            return
        }

        val inAppProductDetails = productRepository.getProductDetails(purchase.productId)

        if (inAppProductDetails == null) return
        else {
            // The contains check and the add happen under one lock, so of two concurrent calls for
            // the same id only the first reaches the enqueue.
            synchronized(verifyingPurchaseIds) {
                if (verifyingPurchaseIds.contains(purchase.id)) return

                verifyingPurchaseIds.add(purchase.id)
            }
        }

        // The config fetch runs before the worker is enqueued, and the worker is started with its
        // history-restore flag set to false.
        NetworkUtils.fetchSource(config)
        VerificationBackgroundWorker.enqueueVerification(
            applicationContext,
            jsonParser,
            inAppProductDetails,
            purchase,
            false
        )
    }

    /**
     * Success ends with a dispatch to the queue, while failures either wrap or rethrow.
     * PurchaseNotFoundException must stay caught before Exception, or it would be treated as a
     * retryable error.
     */
    suspend fun handlePurchase(
        purchase: Purchase,
        productDescriptor: InAppProductImpl,
        attempt: Int,
    ) {
        try {
            serviceConnection.runWithConnection {
                RequestConfirmation(this, productDescriptor, purchase)()
            }

            // A purchase not yet in ConfirmedOnStore only gets its stored state advanced here. The
            // store-confirmed cleanup runs directly only when the passed object already carries
            // that state.
            if (purchase.processorState != PurchaseState.ConfirmedOnStore) {
                purchaseRepository.updateProcessorState(
                    purchase.id,
                    PurchaseState.ConfirmedOnStore
                )
            } else {
                onPurchaseStoreConfirmed(purchase, productDescriptor)
            }

            removeFromSynchronizedList(confirmedPurchaseIds, purchase.id)

            purchaseNotifier.launchTask(
                QueueDrainTask(
                    purchaseNotifier,
                    productDescriptor,
                    CoroutineProvider.toPurchaseImpl(purchase),
                    0
                )
            )
        } catch (exception: PurchaseNotFoundException) {
            removeFromSynchronizedList(confirmedPurchaseIds, purchase.id)
            throw PurchaseProcessingException("Purchase does not exists anymore", exception)
        } catch (exception: Exception) {
            // The java.util.concurrent class is the one coroutine cancellation uses on the JVM.
            // Cancellation releases the id without a retry, while other errors queue a retry task
            // and leave the id in confirmedPurchaseIds.
            if (exception !is CancellationException) {
                purchaseNotifier.launchTask(
                    RunnableTask(
                        purchaseNotifier,
                        productDescriptor,
                        CoroutineProvider.toPurchaseImpl(purchase),
                        attempt > 0,
                        0,
                    )
                )
            } else removeFromSynchronizedList(
                confirmedPurchaseIds,
                purchase.id
            )

            throw exception
        }
    }

    /**
     * Only purchases with a descriptor, not Expired, and a verification state other than
     * Unverified or ConsumerNotified are dispatched, so each verified purchase is reported once
     * its stored state is written.
     */
    suspend fun notifyConsumer(
        purchase: Purchase,
        productDescriptor: ProductDescriptor?,
    ) {
        if (productDescriptor == null || purchase.processorState == PurchaseState.Expired)
            return

        if (purchase.verificationState == VerificationState.Unverified) {
            return
        }

        if (purchase.verificationState == VerificationState.ConsumerNotified) {
            return
        }

        purchaseNotifier.launchTask(
            QueueDrainTask(
                purchaseNotifier,
                productDescriptor,
                CoroutineProvider.toPurchaseImpl(purchase),
                2
            )
        )

        // A failed state write is swallowed; the stored state then stays unchanged, so a later
        // call with the stored purchase dispatches it again.
        runCatching {
            purchaseRepository.updateVerificationState(
                purchase.id, VerificationState.ConsumerNotified
            )
        }
    }

    suspend fun onPurchaseCompleted(purchase: Purchase) {
        // Returning inside the inline synchronized block exits the whole function, which also
        // skips the release call below.
        synchronized(completedPurchaseIds) {
            if (completedPurchaseIds.contains(purchase.id)) return
        }

        // Errors from the lookup or dispatch are swallowed, and the id is added only after a
        // successful dispatch, so a purchase with no details is tried again on the next call.
        runCatching {
            val inAppProductDetails = productRepository.getProductDetails(purchase.productId)
            if (inAppProductDetails != null) {
                val purchaseImpl = CoroutineProvider.toPurchaseImpl(purchase)
                purchaseNotifier.runOrQueue(
                    inAppProductDetails.id,
                    ListenerDispatchTask(purchaseNotifier, inAppProductDetails, purchase, purchaseImpl, 2)
                )
                completedPurchaseIds.addSynchronized(purchase.id)
            }
        }

        // Release runs even when details were missing or the dispatch failed, as long as the id
        // was not already recorded.
        purchaseNotifier.release(purchase.productId)
    }

    /**
     * Not suspending, unlike the other handlers. Without a descriptor nothing is dispatched or
     * recorded, but the product is still released.
     */
    internal fun onPurchasePending(purchase: Purchase, productDescriptor: ProductDescriptor?) {
        synchronized(pendingPurchaseIds) {
            if (pendingPurchaseIds.contains(purchase.id)) return
        }

        productDescriptor?.let {
            purchaseNotifier.runOrQueue(
                it.id,
                DispatchTask(
                    purchaseNotifier, 6, it, CoroutineProvider.toPurchaseImpl(
                        purchase
                    )
                )
            )
            pendingPurchaseIds.addSynchronized(purchase.id)
        }

        purchaseNotifier.release(purchase.productId)
    }

    internal fun onPurchaseConfirmed(
        purchase: Purchase,
        productDescriptor: ProductDescriptor?,
    ) {
        // The id is recorded before the null check, so a purchase without a descriptor is marked
        // and skipped on later calls until handlePurchase removes it.
        synchronized(confirmedPurchaseIds) {
            if (confirmedPurchaseIds.contains(purchase.id)) return
            confirmedPurchaseIds.add(purchase.id)
        }

        if (productDescriptor == null) return

        ConfirmationBackgroundWorker.enqueue(
            applicationContext, jsonParser,
            purchase, productDescriptor
        )
    }

    // Consumed purchases whose consumer was already notified are removed
    suspend fun onPurchaseStoreConfirmed(
        purchase: Purchase,
        productDescriptor: ProductDescriptor?,
    ) {
        if (productDescriptor == null) return

        // Failures of the purge are swallowed, so store confirmation never fails on cleanup.
        runCatching {
            if (productDescriptor.type == InAppProduct.InAppProductType.Consumable &&
                purchase.verificationState == VerificationState.ConsumerNotified
            ) {
                purchaseRepository.purgeOldPurchasesOf(purchase.id)
            }
        }
    }

    /** The verification the background worker runs: restoring from history verifies without storing Verified. */
    suspend fun verifyWithStore(
        productDetails: InAppProductDetails,
        purchase: Purchase,
        restoreFromHistory: Boolean,
        numOfRetries: Int,
    ): PurchaseVerificationDataImpl =
        verifyPurchase(productDetails, purchase, restoreFromHistory, numOfRetries) as PurchaseVerificationDataImpl

    /**
     * verifyWithStore passes its restoreFromHistory flag in as configRefreshed, which decides
     * whether Verified is stored.
     */
    suspend fun verifyPurchase(
        product: InAppProductDetails,
        purchase: Purchase,
        configRefreshed: Boolean,
        attempt: Int,
    ): PurchaseVerificationData {
        try {
            val verificationData = serviceConnection.runWithConnection {
                PurchaseVerificationLambda(purchase, this, product, configRefreshed).invoke()
            } as PurchaseVerificationData

            val storedVerificationData = purchase.verificationData
            // A missing stored record counts as changed unless the new expiry is also null.
            // Non-subscriptions never count as changed, and the cast is skipped for them by
            // short-circuiting.
            val subscriptionChanged = product.type == InAppProduct.InAppProductType.Subscription &&
                    storedVerificationData?.subscriptionExpirationDate !=
                    (verificationData as PurchaseVerificationDataImpl).subscriptionExpirationDate

            // Nothing changed since the stored verification
            if (storedVerificationData != null &&
                storedVerificationData.isValid == (verificationData as PurchaseVerificationDataImpl).isValid &&
                !subscriptionChanged
            ) {
                return verificationData
            }

            // In restore mode nothing is stored and a refresh is requested only for valid data.
            // Otherwise Verified is stored with the data and a refresh is requested whether or not
            // it is valid.
            if (configRefreshed) {
                if ((verificationData as PurchaseVerificationDataImpl).isValid) {
                    config.requestRefresh(RefreshReason.IapVerify)
                }
            } else {
                purchaseRepository.updateVerificationState(
                    purchase.id,
                    VerificationState.Verified,
                    verificationData
                )
                config.requestRefresh(RefreshReason.IapVerify)
            }

            // Valid results add a history entry and invalid ones upsert it; history failures are
            // swallowed so the verification result is still returned.
            runCatching {
                if ((verificationData as PurchaseVerificationDataImpl).isValid) {
                    historyRepository.addPurchase(product, purchase)
                } else {
                    historyRepository.upsertItem(product, purchase)
                }
            }

            return verificationData
        } catch (e: PurchaseNotFoundException) {
            throw PurchaseProcessingException("Purchase does not exists anymore", e)
        } catch (e: Exception) {
            // Non-cancellation errors, including a failed cast above, queue a retry task whose
            // flag is true when attempt is above zero; every error is rethrown afterwards.
            if (e !is CancellationException) {
                purchaseNotifier.launchTask(
                    RunnableTask(
                        purchaseNotifier,
                        product,
                        CoroutineProvider.toPurchaseImpl(purchase),
                        attempt > 0,
                        1
                    )
                )
            }

            throw e
        }
    }
}

/**
 * Confirms a purchase on the store and reports through the resumer.
 */
typealias PurchaseConfirmationProvider = (ProductDescriptor, InAppPurchase, ContinuationResumer) -> Unit

/**
 * Verifies a purchase with the given payload and reports its verification data through the resumer.
 */
typealias PurchaseVerificationProvider = (InAppProductDetails, InAppPurchase, String?, ContinuationResumer) -> Unit

