package app.mraid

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
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity
import com.ixtenix.inventory.renderer.legacy.plugins.impl.mraid.nativefeatures.browser.MraidInternalBrowser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The MRAID creative that the stand-in's bid serves into the player screen's MREC slot. Its
 * script's calls reach the app through the page's bridge (Robolectric's WebView runs no script, so the
 * test calls the bridge as the script does): a click opens the address in the in-app browser (the device
 * has no browser app), and expanding opens the creative full screen, whose close button closes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class MraidCreativeJobTest {
    @Test
    fun creativeClickOpensBrowserAndExpandOpensClosableFullScreen() {
        val app = OnlineDevice.app()
        shadowOf(app).checkActivities(true)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("appinternal://videogallery/jw/player/md0001"))
            .setClassName(app, "com.ixtenix.gingersbirthday.Main")
        val main = AppStart.launch(link) as FragmentActivity
        var creative: WebView? = null
        for (tick in 0 until 1200) {
            idle()
            val screen = main.supportFragmentManager.findFragmentById(R.id.nav_host)
                ?.childFragmentManager?.primaryNavigationFragment as? PlayerFragment
            val slot = screen?.view?.let { views(it) }?.filterIsInstance<BannerAdProvider>()?.firstOrNull()
            creative = slot?.takeIf { it.adContainer.childCount > 0 }?.adContainer?.getChildAt(0) as? WebView
            if (creative != null) break
            Thread.sleep(50)
        }
        val bridge = shadowOf(creative!!).getJavascriptInterface(MraidWebController.BRIDGE) as JsBridge

        // mraid.open(url): no app on the device views the address, so the in-app browser opens it.
        bridge.inboundCommand("open?url=" + Uri.encode("https://standin.example/landing"))
        val browser = nextStarted(main)
        assertEquals(MraidInternalBrowser::class.java.name, browser.component?.className)
        assertEquals("https://standin.example/landing", browser.getStringExtra("OPEN_URL_KEY"))
        val page = Robolectric.buildActivity(MraidInternalBrowser::class.java, browser).setup().get()
        assertEquals("https://standin.example/landing", shadowOf(page.webView).lastLoadedUrl)

        // mraid.expand(): the creative opens full screen; its close button closes it.
        bridge.inboundCommand("expand")
        val expanded = nextStarted(main)
        assertEquals(FullscreenRendererActivity::class.java.name, expanded.component?.className)
        val screen = Robolectric.buildActivity(FullscreenRendererActivity::class.java, expanded).setup().get()
        val close = screen.findViewById<View>(com.ixtenix.inventory.renderer.common.R.id.close_button)
        // The close button shows after the creative's close delay (5 s by default).
        for (tick in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            if (close.visibility == View.VISIBLE) break
        }
        val shown = screen.findViewById<ViewGroup>(com.ixtenix.inventory.renderer.common.R.id.screen_layout)
        assertTrue(shown.getChildAt(0) is WebView)
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        idle()
        assertTrue(screen.isFinishing)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun nextStarted(main: FragmentActivity): Intent {
        for (tick in 0 until 1200) {
            idle()
            val next = shadowOf(main).nextStartedActivity ?: shadowOf(main.application).nextStartedActivity
            if (next != null) return next
            Thread.sleep(50)
        }
        throw AssertionError("no activity started")
    }

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }
}
