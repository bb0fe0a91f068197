package app.banner3

import android.content.Intent
import android.os.Looper
import base.PlayerUiData
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * From the start, the game's interstitial loads through the app's RTB (its bid request goes to the
 * stand-in, whose answer's creative the renderer takes), and a screen transition shows it full screen when the remote
 * config's transition rule allows it (About -> Home), not otherwise (Purchase -> Home).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class InterstitialJobTest {
    @Test
    fun interstitialShowsOnAnAllowedTransitionOnly() {
        // A returning player (the first session shows no ads: SessionManager2.isRestricted), online from the start.
        val server = GameJobs.returningPlayer(online = true)
        val app = RuntimeEnvironment.getApplication()
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 10) as PlayerUiData
        val helper = main.promoController!!

        // The interstitial unit loads once the remote config's ads section reaches it: its RTB source asks the
        // stand-in for a bid and the renderer takes the creative (the unit's ad-loaded event goes to the backend).
        fun loaded() = server.received("/rest/data/v3/events")
            .any { it.body.contains("\"eid\":\"ad-loaded\",\"rts\":\\d+,\"p1\":\"DefaultInterstitial\"".toRegex()) }
        // No interstitial within 15 s of an automatic news closing (the start's closes at once: it has no news).
        fun stepUntil(seconds: Int, done: () -> Boolean) {
            val end = System.currentTimeMillis() + seconds * 1000L
            while (!done() && System.currentTimeMillis() < end) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }
        stepUntil(120) { loaded() && System.currentTimeMillis() - helper.promoNews.lastAutoNewsClosedAt > 16_000 }
        assertTrue(loaded())
        assertTrue(server.received("/rtb/bid").any { it.method == "POST" })
        fun started(): Intent? = shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        while (started() != null) continue

        // The player's consent collection is over (no consent screen is pending: InterstitialHelper shows nothing
        // while one is).
        fun consentDone() = main.getSharedPreferences(main.packageName + "_preferences", 0).edit()
            .putBoolean("compliance_ready", false).commit()
        consentDone()
        helper.showInterstitial("Purchase")
        stepUntil(3) { false }
        assertNull(started())

        consentDone()
        helper.showInterstitial("About")
        var intent: Intent? = null
        stepUntil(60) { intent = started(); intent != null }
        assertEquals(FullscreenRendererActivity::class.java.name, intent?.component?.className)
    }
}
