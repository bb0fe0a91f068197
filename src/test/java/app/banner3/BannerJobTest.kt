package app.banner3

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import base.PlayerUiData
import com.ixtenix.gingersbirthday.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Job 23: from the start, the game's banner shows in the banner container under the game, and hides. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class BannerJobTest {
    @Test
    fun bannerShowsUnderTheGameAndHides() {
        // A returning player: the first session shows no banner (SessionManager2.isRestricted).
        standin.StandInServer.start()
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("FelisCore", 0).edit().putLong("Session.id", 2).commit()
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 10) as PlayerUiData
        val controller = main.bannerController!!
        controller.showBanner()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            val v = controller.bannerView
            if (v != null && v.visibility == View.VISIBLE && (v.getChildAt(0) as FrameLayout).childCount > 0) break
            Thread.sleep(100)
        }
        val view = controller.bannerView!!
        assertEquals(View.VISIBLE, view.visibility)
        assertTrue((view.getChildAt(0) as FrameLayout).childCount > 0)
        controller.hideBanner()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, view.visibility)
    }
}
