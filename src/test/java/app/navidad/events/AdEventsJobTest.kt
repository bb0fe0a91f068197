package app.navidad.events

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import base.PlayerUiData
import com.ixtenix.felis.core.OnlineDevice
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.GameJobs
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** From the start, the game's banner sends its ad events to the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class AdEventsJobTest {
    @Test
    fun aShownBannersAdEventsReachTheBackend() {
        // A returning player, online, with the ad config fetched, shows the game's banner (as BannerJobTest).
        val server = GameJobs.returningPlayer()
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 10) as PlayerUiData
        val cm = main.getSystemService(android.net.ConnectivityManager::class.java)!!
        val caps = OnlineDevice.connect()
        // The connectivity monitor recomputes a cached state 20 s after its last check (a device's clock has
        // long passed that; Robolectric's starts at 0), so it sees the network come and the remote config
        // (with its active event groups) is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(20))
        val config = java.io.File(main.filesDir, "adsConfig.json")
        for (i in 0 until 1200) {
            if (config.exists()) break
            shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val controller = main.bannerController!!
        controller.showBanner()
        for (i in 0 until 600) {
            shadowOf(Looper.getMainLooper()).idle()
            val v = controller.bannerView
            if (v != null && v.visibility == View.VISIBLE && (v.getChildAt(0) as FrameLayout).childCount > 0) break
            Thread.sleep(100)
        }
        // The banner unit's ad events go out in the events uploads: its load (group "navidad", stored as the
        // remote config's active event groups list it). (Its ad-shown goes too when the banner stays shown; the
        // splash ad's show on the config's arrival hides it at times, so that one is not checked here.)
        fun sent(eventId: String) = server.received("/rest/data/v3/events")
            .any { it.body.contains("\"gid\":\"navidad\",\"eid\":\"$eventId\",\"rts\":\\d+,\"p1\":\"DefaultBanner\"".toRegex()) }
        for (i in 0 until 1200) {
            if (sent("ad-loaded")) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(sent("ad-loaded"))
    }
}
