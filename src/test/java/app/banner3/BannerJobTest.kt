package app.banner3

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import base.PlayerUiData
import com.ixtenix.felis.core.OnlineDevice
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.GameJobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** From the start, the game's banner shows in the banner container under the game, and hides. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class BannerJobTest {
    @Test
    fun bannerShowsUnderTheGameAndHides() {
        // A returning player: the first session shows no banner (SessionManager2.isRestricted).
        val server = GameJobs.returningPlayer()
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 10) as PlayerUiData
        // The device is online (Robolectric's network has no internet capability until told so).
        val cm = main.getSystemService(android.net.ConnectivityManager::class.java)!!
        val caps = OnlineDevice.connect()
        // A returning player's ad config is at hand (fetched from the stand-in) when the banner starts.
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
        val view = controller.bannerView!!
        assertEquals(View.VISIBLE, view.visibility)
        assertTrue((view.getChildAt(0) as FrameLayout).childCount > 0)
        // The banner unit's mediation ran the config's RTB sources in order: the first got no bid (the
        // stand-in has no /rtb/nobid answer), so the next one asked for a bid and filled the banner.
        assertEquals("POST", server.received("/rtb/nobid").first().method)
        assertEquals("POST", server.received("/rtb/bid").first().method)
        controller.hideBanner()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, view.visibility)
    }
}
