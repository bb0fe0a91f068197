package app.ads12

import android.content.Intent
import android.os.Looper
import android.view.View
import app.banners.BaseSceneView
import com.ixtenix.gingersbirthday.food.FoodState
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.food.FoodPack
import com.ixtenix.gingersbirthday.food.buy.FoodBuyItemView
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * From the start, the game's rewarded clip loads through the app's RTB (its bid request goes to the
 * stand-in), the food shop offers it, the player asks for the free food and the clip shows full screen; the food
 * is not granted before the clip has played, and closing the clip with its close button grants the shop's clip
 * reward.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class RewardedFoodJobTest {
    @Test
    fun freeFoodIsGrantedAfterTheRewardedClip() {
        // A returning player (the first session shows no ads) in the game (past the welcome screen). The app starts
        // offline and the network comes on at Main, so the remote config arrives while Main runs and Main applies its
        // food packs to the shop.
        val server = GameJobs.returningPlayer()
        val app = RuntimeEnvironment.getApplication()
        val main = GameJobs.reachGame()
        GameJobs.goOnline(main)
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
        stepUntil(150) { rewardedLoaded() && main.interstitialHelper!!.enabled && shop.iapPackManager.isReady }
        assertTrue(rewardedLoaded())
        assertTrue(main.interstitialHelper!!.enabled)
        fun started(): Intent? = shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        while (started() != null) continue

        // The food shop's offers lead with the free food for a clip; the player opens the shop and taps its row.
        fun food() = (main.foodRewardHandler!!.foodManager.foodState as FoodState).number
        val before = food()
        GameJobs.tap((main.scenes.baseScene as BaseSceneView).shopButton)
        fun rows() = shop.foodBuyView?.listView?.let { list -> (0 until list.childCount).map { list.getChildAt(it) as FoodBuyItemView } }.orEmpty()
        stepUntil(10) { rows().any { it.buyItem.pack == FoodPack.CLIP } }
        val row = rows().first { it.buyItem.pack == FoodPack.CLIP }
        val clip = row.buyItem
        GameJobs.tap(row)
        var intent: Intent? = null
        stepUntil(60) { intent = started(); intent != null }
        assertEquals(FullscreenRendererActivity::class.java.name, intent?.component?.className)
        assertEquals(before, food())

        // The clip runs full screen (the game runs on, so the looper goes in step with real time); once its close
        // button shows, the player closes it, and the food the shop offered for the clip ("2+") is added.
        val clipScreen = Robolectric.buildActivity(FullscreenRendererActivity::class.java, intent).setup().get()
        val close = clipScreen.findViewById<View>(com.ixtenix.inventory.renderer.common.R.id.close_button)
        assertTrue(GameJobs.runUntil(90) { close.visibility == View.VISIBLE })
        close.performClick()
        val reward = clip.amountText.removeSuffix("+").toInt()
        GameJobs.runUntil(30) { food() != before }
        assertEquals(before + reward, food())
        // The clip's display was reported as shown (ad-shown).
        fun rewardedShown() = server.received("/rest/data/v3/events")
            .any { it.body.contains("\"eid\":\"ad-shown\",\"rts\":\\d+,\"p1\":\"DefaultRewarded\"".toRegex()) }
        stepUntil(30) { rewardedShown() }
        assertTrue(rewardedShown())
    }
}
