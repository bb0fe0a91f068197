package app.dialog3

import ads3.AdPreferences
import com.ixtenix.gingersbirthday.GameJobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * The video promo: the remote config's promo video (promoVideoUrl, promoVideoText) is applied to the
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
        GameJobs.goOnline(main)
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
