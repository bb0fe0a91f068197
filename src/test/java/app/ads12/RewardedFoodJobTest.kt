package app.ads12

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.ixtenix.gingersbirthday.food.FoodState
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.food.FoodPack
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity
import com.ixtenix.talkingfriends.gui.view.wardrobe.offers.WardrobeAction
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Job 25: from the start, the game's rewarded clip loads through the app's RTB (its bid request goes to the
 * stand-in), the food shop offers it, the player asks for the free food and the clip shows full screen; the food
 * is not granted before the clip has played.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class RewardedFoodJobTest {
    @Test
    fun freeFoodIsGrantedAfterTheRewardedClip() {
        // A returning player (the first session shows no ads). The app starts offline and the network comes on at
        // Main, so the remote config arrives while Main runs and Main applies its food packs to the shop.
        val server = standin.StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.packageName
        app.getSharedPreferences("FelisCore", 0).edit().putLong("Session.id", 2).commit()
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 10) as Main
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // The connectivity monitor keeps its last reading for 20 s of the device's uptime (Robolectric's clock).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        fun stepUntil(seconds: Int, done: () -> Boolean) {
            val end = System.currentTimeMillis() + seconds * 1000L
            while (!done() && System.currentTimeMillis() < end) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }

        // The rewarded unit's bid goes to the stand-in and the clip loads: the food shop may offer it.
        fun rewardedLoaded() = server.received("/rest/data/v3/events")
            .any { it.body.contains("\"eid\":\"ad-loaded\",\"rts\":\\d+,\"p1\":\"DefaultRewarded\"".toRegex()) }
        val shop = main.foodBuyPanel!!
        stepUntil(60) { rewardedLoaded() && main.interstitialHelper!!.enabled && shop.iapPackManager.isReady }
        assertTrue(rewardedLoaded())
        assertTrue(main.interstitialHelper!!.enabled)
        fun started(): Intent? = shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        while (started() != null) continue

        // The food shop's offers lead with the free food for a clip; the player picks it (the shop's item
        // action, as its buy view hands it on).
        fun food() = (main.foodRewardHandler!!.foodManager.foodState as FoodState).number
        val before = food()
        val clip = shop.eventHandler.buildOffers().first { it.pack == FoodPack.CLIP }
        shop.eventHandler.handleAction(WardrobeAction.BUY_GC_ITEM, shop.eventHandler, clip)
        var intent: Intent? = null
        stepUntil(10) { intent = started(); intent != null }
        assertEquals(FullscreenRendererActivity::class.java.name, intent?.component?.className)
        assertEquals(before, food())
    }
}
