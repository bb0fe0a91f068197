package app.billing4

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.billing.BillingDelegate
import com.huawei.hms.iap.Iap
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.food.FoodPack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * On the game screen the food shop buys a pack (InAppProductUtils.purchase, as FoodOffersPresenter
 * calls it): the store's purchase screen opens and comes back canceled; the pending purchase is dropped and
 * the user stays unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class FoodPackPurchaseJobTest {
    private fun <T> await(what: () -> T?): T? {
        repeat(1200) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun aCanceledPackPurchaseLeavesTheUserUnpaid() {
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 10)
        assertTrue(InAppProductUtils.purchase(main, BillingDelegate, FoodPack.SMALL.id))
        val screen = await { shadowOf(main).nextStartedActivityForResult?.takeIf { it.intent.action == Iap.ACTION_PURCHASE } }!!
        assertEquals(FoodPack.SMALL.id, screen.intent.getStringExtra("productId"))
        val pending = main.getSharedPreferences("FelisBillingCore", 0)
        assertEquals(FoodPack.SMALL.id, pending.getString("BillingPreferences.productId", null))

        // The store's screen closes without a purchase; Main hands its result to billing.
        shadowOf(main).receiveResult(screen.intent, Activity.RESULT_CANCELED, Intent())
        await { Unit.takeIf { pending.getString("BillingPreferences.productId", null) == null } }
        assertNull(pending.getString("BillingPreferences.productId", null))
        assertFalse(BillingDelegate.isReady())
    }
}
