/*
 * Sets ignoreConfigUpdate from whether the purchase repository holds any purchases. Then, on
 * non-release builds with that flag on, it loads the stored purchase list on the repository's own
 * scope context.
 */
package app.billing2

import android.database.sqlite.SQLiteException
import billing.sync.PurchaseListLoader
import billing.sync.PurchaseRepositoryImpl
import com.ixtenix.felis.core.info.AppBuildType
import kotlinx.coroutines.withContext

internal class PurchaseRestoreJob(paidUserManager: PaidUserManager) {
    private val paidUserManager = paidUserManager

    suspend fun run() {
        // A database error leaves the earlier stored flag unchanged instead of failing the job.
        try {
            paidUserManager.ignoreConfigUpdate = paidUserManager.purchaseRepository.hasPurchases()
        } catch (e: SQLiteException) {
            // Database errors are ignored.
        }
        // The flag is read back from preferences, so after a database error its previous value
        // decides this branch.
        if (paidUserManager.ignoreConfigUpdate &&
            paidUserManager.environmentInfo.getBuildType() != AppBuildType.RELEASE
        ) {
            try {
                val purchaseRepository = paidUserManager.purchaseRepository as PurchaseRepositoryImpl
                withContext(purchaseRepository.scope.coroutineContext) {
                    PurchaseListLoader(purchaseRepository).load()
                }.forEach { purchase ->
                    purchase.toString()
                }
            } catch (e: SQLiteException) {
                // Database errors are ignored.
            }
        }
    }

}
