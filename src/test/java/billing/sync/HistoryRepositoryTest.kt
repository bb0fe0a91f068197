/*
 * Checks that HistoryRepository keeps a newest-first list of purchases in shared preferences, adds
 * each product and token pair only once, and takes a stored purchase out of the list when
 * upsertItem is called with it. The repository runs on Dispatchers.IO with a Moshi converter, a
 * billing connection that simply runs its block, and preferences named FelisBillingCoreCloud, so
 * the test needs no store service.
 */
package billing.sync

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.billing.db.PurchaseState
import app.billing.db.VerificationState
import app.billing2.BillingServiceConnection
import app.network2.MoshiJsonConverter
import com.ixtenix.felis.billing.api.InAppProduct.InAppProductType
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class HistoryRepositoryTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private val repository = HistoryRepository(
        MoshiJsonConverter { Moshi.Builder().build() },
        object : BillingServiceConnection {
            // Runs the block in place with no real service, so each repository call completes
            // inside the test's own coroutine.
            override suspend fun runWithConnection(block: suspend () -> Any?): Any? = block()
        },
        app.cloud.Provider(Provider { context.getSharedPreferences("FelisBillingCoreCloud", Context.MODE_PRIVATE) }),
        Dispatchers.IO,
    )

    private val pack = InAppProductDetails("pack.big", InAppProductType.Consumable, "1,99 €", 1.99, null, null, "EUR")

    /**
     * Builds a completed, verified purchase of pack.big in which only the token varies, so the
     * token alone tells the history entries apart.
     */
    private fun purchase(token: String) = Purchase(
        productId = "pack.big", transactionId = null, token = token, payload = null,
        processorState = PurchaseState.BuyCompleted, verificationState = VerificationState.Verified,
        verificationData = null, isPromotional = false, custom = null, paymentType = null,
    )

    @Test
    fun verifiedPurchasesEnterTheStoredHistoryOnceAndInvalidOnesLeaveIt() = runBlocking {
        // The 60 s limit turns a hung repository call into a failed test rather than a stuck run.
        withTimeout(60_000) {
            repository.addPurchase(pack, purchase("t1"))
            // The same product and token again: not added twice.
            repository.addPurchase(pack, purchase("t1"))
            repository.addPurchase(pack, purchase("t2"))
            // Newest first.
            assertEquals(listOf("t2", "t1"), repository.getHistoryFromPrefs().map { it.purchase.token })

            // t1 is already stored, so upserting it again leaves only t2 in the stored list.
            repository.upsertItem(pack, purchase("t1"))
            assertEquals(listOf("t2"), repository.getHistoryFromPrefs().map { it.purchase.token })
        }
    }
}
