package vast

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.Main
import ads.tracking.OmSessionManager
import ads.video.renderer.VideoAdController
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity
import com.ixtenix.inventory.renderer.common.RendererContent
import com.ixtenix.gingersbirthday.food.FoodPack
import com.ixtenix.talkingfriends.gui.view.wardrobe.offers.WardrobeAction
import java.time.Duration
import kotlinx.coroutines.runBlocking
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
 * The bid server holds a video ad for the rewarded clip (the stand-in answers its bid with a VAST creative,
 * Base64-encoded as the request asks). From the start, the bid is parsed as VAST, its media file is cached from the
 * stand-in, and the food shop's clip opens it full screen in the video ad view, whose player fires the impression and
 * start tracking URLs to the stand-in. The ad config measures the unit (omE), so the bid's OM settings reach the
 * renderer, whose open-measurement session starts on the OM SDK (a stand-in) and hears the video's events.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class VastJobTest {
    @Test
    fun videoAdPlaysFullScreenAndFiresItsTracking() {
        // A returning player (the first session shows no ads); the network comes on at Main, as the food shop's
        // packs are applied only from a config that arrives while Main runs.
        val server = GameJobs.returningPlayer()
        server.answer("/rtb/bid", "\"adunit\":\"REWARDED\"", "rtb/video.json")
        val app = RuntimeEnvironment.getApplication()
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 10) as Main
        GameJobs.goOnline(main)
        fun stepUntil(seconds: Int, done: () -> Boolean) {
            val end = System.currentTimeMillis() + seconds * 1000L
            while (!done() && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }

        // The clip is loaded once its VAST's media file is in the cache.
        fun loaded() = server.received("/rest/data/v3/events")
            .any { it.body.contains("\"eid\":\"ad-loaded\",\"rts\":\\d+,\"p1\":\"DefaultRewarded\"".toRegex()) }
        val shop = main.foodBuyPanel!!
        stepUntil(60) { loaded() && main.interstitialHelper!!.enabled && shop.iapPackManager.isReady }
        assertTrue(loaded())
        assertTrue(server.received("/rtb/video.mp4").isNotEmpty())
        assertTrue(server.received("/vast/").isEmpty())
        fun started(): Intent? = shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        while (started() != null) continue

        val clip = shop.eventHandler.buildOffers().first { it.pack == FoodPack.CLIP }
        shop.eventHandler.handleAction(WardrobeAction.BUY_GC_ITEM, shop.eventHandler, clip)
        var intent: Intent? = null
        stepUntil(60) { intent = started(); intent != null }
        assertEquals(FullscreenRendererActivity::class.java.name, intent?.component?.className)
        val screen = Robolectric.buildActivity(FullscreenRendererActivity::class.java, intent).setup().get()
        val player = views(screen.window.decorView).filterIsInstance<PlayerView>().single()
        assertEquals("app.overlay.VideoAdView", (player.parent as View).javaClass.name)

        // The player's first READY reports the impression, then the start (with the creative view).
        val tracked = listOf("/vast/impression", "/vast/creativeView", "/vast/start")
        stepUntil(60) { tracked.all { server.received(it).isNotEmpty() } }
        assertTrue(player.player!!.playbackState in listOf(Player.STATE_READY, Player.STATE_ENDED))
        for (path in tracked) assertEquals(path, 1, server.received(path).size)

        // The measured bid's OM session started and heard the impression, the media's start, quartiles and completion.
        val video = (screen.viewModel.renderer as RendererContent.ResourceContent).resource
        val om = VideoAdController::class.java.getDeclaredField("eventSender").apply { isAccessible = true }
            .get(video) as OmSessionManager
        stepUntil(60) { (om.sessionContext as q3.j_2?)?.e?.types?.contains("complete") == true }
        val events = listOf("sessionStart", "impression", "loaded", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete")
        assertEquals(events, (om.sessionContext as q3.j_2).e.types)

        // A wrapper after an ad with neither an inline nor a wrapper part is followed, and its impression joins the
        // inline ad it leads to.
        val wrapped = "<VAST version=\"3.0\"><Ad id=\"0\"/><Ad id=\"1\"><Wrapper><Impression>${server.url()}/vast/wrapped" +
            "</Impression><VASTAdTagURI>${server.url()}/rtb/video.xml</VASTAdTagURI></Wrapper></Ad></VAST>"
        val (doc, error) = runBlocking { VastParser(this).parseData(wrapped, 0) }
        assertEquals(null, error)
        assertTrue(doc!!.ads.single().inline.impressions.contains("${server.url()}/vast/wrapped"))
    }

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }
}
