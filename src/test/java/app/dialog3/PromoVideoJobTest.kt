package app.dialog3

import android.os.Looper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import ads3.AdPreferences
import com.ixtenix.gingersbirthday.GameJobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * Job 29, the video promo: the remote config's promo video (promoVideoUrl, promoVideoText) is applied to the
 * game's settings when the config loads, and the candle game's button offers it in the promo video dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class PromoVideoJobTest {
    @Test
    fun theConfigsPromoVideoIsOffered() {
        // The app starts offline and reaches the game; then the device's network comes on and the app loads its
        // remote config (the game applies a config that loads while it runs).
        val main = GameJobs.reachGame()
        val cm = main.application.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        // The connectivity monitor keeps its last reading for 20 s of the device's uptime (Robolectric's clock).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        val settings = AdPreferences.getLegacyPreferences(main.applicationContext)
        assertTrue("the config's promo video is applied",
            GameJobs.stepUntil(main, 30) { settings.getString("promoVideoUrl", null)?.endsWith("/promo/video.mp4") == true })

        // The candle game's button (code 30) offers the promo video first.
        GameJobs.dispatch(main, 30)
        GameJobs.stepUntil(main, 5) { ShadowDialog.getLatestDialog() is SimpleDialog }
        val dialog = ShadowDialog.getLatestDialog() as SimpleDialog
        assertTrue(dialog.isShowing)
        assertEquals("Watch Ginger's new video", dialog.dialogView3.messageView.text.toString())
    }
}
