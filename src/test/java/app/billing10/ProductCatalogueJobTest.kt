package app.billing10

import android.os.Looper
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.food.FoodPack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The product catalogue: the pack definitions of the remote config ("iapuPacks"), which Main applies when the
 * config loads while it runs (here: the app starts offline and the network comes on at Main), and the store's
 * prices for the packs Main queries, reach the food shop.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProductCatalogueJobTest {
    @Test
    fun theShopGetsThePacksAndTheirStorePrices() {
        // The app starts offline and reaches Main; then the device's network comes on and the app loads its
        // remote config.
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 10) as Main
        GameJobs.goOnline(main)

        val shop = main.foodBuyPanel!!
        for (i in 0 until 1200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shop.iapPackManager.isReady && shop.iapPackManager.getPrice(FoodPack.BIG.id) != null) break
            Thread.sleep(50)
        }
        assertEquals(130, shop.purchaseManager.getPackAmount(FoodPack.BIG))
        assertEquals("\u20ac4.99", shop.iapPackManager.getPrice(FoodPack.BIG.id))
    }
}
