package app.ads2

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.banner.BannerAdProvider
import com.ixtenix.felis.core.OnlineDevice
import com.ixtenix.felis.videogallery.jw.ui.screen.player.PlayerFragment
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInServer

/**
 * The video gallery's player screen, opened with the player's deep link, loads the MREC unit
 * through the mediation (the stand-in's RTB bid) and shows its creative in the MREC slot of the player row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class MrecJobTest {
    @Test
    fun playerScreenShowsTheMrec() {
        val app = OnlineDevice.app()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("appinternal://videogallery/jw/player/md0001"))
            .setClassName(app, "com.ixtenix.gingersbirthday.Main")
        val main = AppStart.launch(link) as FragmentActivity
        var slot: BannerAdProvider? = null
        // Up to 1200 ticks of 50 ms sleep each, about a minute of real time; the loop breaks early
        // once the slot is visible and filled.
        for (tick in 0 until 1200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Stays null until navigation has made the player fragment primary, so slot stays null
            // on those ticks.
            val screen = main.supportFragmentManager.findFragmentById(R.id.nav_host)
                ?.childFragmentManager?.primaryNavigationFragment as? PlayerFragment
            slot = screen?.view?.let { views(it) }?.filterIsInstance<BannerAdProvider>()?.firstOrNull()
            if (slot != null && slot.visibility == View.VISIBLE && slot.adContainer.childCount > 0) break
            Thread.sleep(50)
        }
        assertNotNull(slot)
        assertEquals(View.VISIBLE, slot!!.visibility)
        assertTrue(slot.adContainer.getChildAt(0) is WebView)
        assertTrue(StandInServer.start().received("/rtb/bid").isNotEmpty())
    }

    /**
     * Lazy depth-first pre-order walk: each parent comes before its children, so the first
     * matching slot is the outermost one.
     */
    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }
}
