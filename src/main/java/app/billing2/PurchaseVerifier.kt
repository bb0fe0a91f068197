/*
 * Checks a user's past purchases one at a time under a mutex. verifyPurchaseList returns early
 * when verification is already recorded, handles paying users from remote config, and otherwise
 * loads the billing history. verifyPurchases then enqueues one background verification job per
 * record and reads its WorkInfo. It calls billingPreferences.runOnStorage on a valid result or
 * when the record limit is reached.
 */
package app.billing2

import android.content.Context
import androidx.lifecycle.asFlow
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.billing3.PurchaseHistoryRecord
import app.billing3.StoreIapProductImpl
import app.io2.NetworkUtils
import app.network2.JsonParser
import app.remoteconfig.AppConfig
import billing.mapping.mapToPurchase
import app.config.RefreshReason
import billing.sync.HistoryRepository
import com.ixtenix.felis.billing.core.worker.VerificationBackgroundWorker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class PurchaseVerifier(
    val context: Context,
    val config: AppConfig,
    val jsonParser : JsonParser,
    val historyRepository: HistoryRepository,
    val billingPreferences: BillingListener,
    val defaultDispatcher: CoroutineDispatcher
) {
    companion object {
        /**
         * Caps the jobs verifyPurchases enqueues: reaching index 5 stops the loop, so at most five
         * records are checked.
         */
        private const val VERIFICATION_TIMES = 5
        /**
         * Pause in seconds between jobs, turned into milliseconds for delay.
         */
        private const val SECONDS_BEFORE = 11L

        /**
         * Runs [verifyPurchases] for [continuation], as the Java continuation class calls it; with no
         * list, the records left in that continuation's saved iterator.
         */
        @JvmStatic
        fun `_access$verifyPurchases`(verifier: PurchaseVerifier, list: List<*>?, continuation: Continuation<Unit>): Any? {
            val records = (list?.iterator() ?: (continuation as? VerifyPurchasesState)?.iterator)?.asSequence()
                ?.map { it as PurchaseHistoryRecord }?.toList().orEmpty()
            return suspend { verifier.verifyPurchases(records) }.startCoroutineUninterceptedOrReturn(continuation)
        }
    }
    /**
     * Makes overlapping verifyPurchaseList calls run one after another.
     */
    private val mutex = Mutex()

    suspend fun verifyPurchaseList(purchaseList : List<StoreIapProductImpl>) {
        mutex.withLock {
            val hasValidPurchase = billingPreferences.isVerificationCompleted()

            if (hasValidPurchase) return

            // Refresh remote config
            if (config.getTimestamp() == null) {
                // Config is refreshed only when it has no timestamp yet, before getLink reads it.
                config.requestRefresh(RefreshReason.IapVerify)
            }

            val userInfo = config.getLink()

            if (userInfo != null && userInfo.isPayingUser) {
                billingPreferences.runOnStorage()
                return
            }

            // History is only verified when no product still holds a purchase
            if (purchaseList.any { it.purchase != null }) return

            // A failed history query is caught; nothing is recorded and the call ends.
            val result = runCatching { historyRepository.getHistoryFromBillingSdk() }

            if (result.isSuccess) {
                val history = result.getOrNull()

                if (!history.isNullOrEmpty()) {
                    verifyPurchases(history)
                } else {
                    // A null or empty history goes straight to runOnStorage, as a paying user
                    // does.
                    billingPreferences.runOnStorage()
                }
            }
        }
    }

    private suspend fun verifyPurchases(purchaseList: List<PurchaseHistoryRecord>) {
        val workManager = WorkManager.getInstance(context)

        purchaseList.forEachIndexed { index, historyRecord ->
            if (index >= VERIFICATION_TIMES) {
                billingPreferences.runOnStorage()
                return
            }

            val productDetails = historyRecord.product
            val purchase = historyRecord.purchase.mapToPurchase(null, null)

            val workId = VerificationBackgroundWorker.enqueueVerification(
                context, jsonParser, productDetails, purchase, true
            )

            // transformWhile emits each non-null WorkInfo until a terminal state, and first()
            // takes the earliest emission.
            val workInfo = workManager.getWorkInfoByIdLiveData(workId)
                .asFlow()
                .transformWhile { workInfo ->
                    this.workNotFinished(workInfo)
                }
                .first()

            // Logic: If verified successfully, we are done.
            if (workInfo?.state == WorkInfo.State.SUCCEEDED && workInfo.outputData.getBoolean("purchaseValid", false)) {
                billingPreferences.runOnStorage()
                return
            }

            // Wait before verifying the next purchase
            delay(SECONDS_BEFORE * 1000L)
        }
    }
}
