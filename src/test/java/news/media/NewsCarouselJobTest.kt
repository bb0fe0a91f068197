package news.media

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.ixtenix.gingersbirthday.GameJobs
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.time.Duration
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The news grid's manual news: from the start, online, the news grid (started with the game's
 * promo news) loads its manual news from the remote config (the stand-in's pc.gC: one creative for an app that
 * is not installed, its images served by the stand-in) and its button comes up; the news button opens it in
 * the grid's carousel, whose page shows the creative's image; the shown creative asks the store's link
 * service (HuaweiLinkApi) for the advertised app's install link, starting with the AGC token; a tap on the
 * page opens the creative's store link.
 *
 * The AGC host is outside: the test's proxy selector notes each address the app connects to and points the
 * AGC host at a closed local port, so the token request is seen and fails there (the link stays unfetched).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class NewsCarouselJobTest {
    private val asked: MutableList<URI> = Collections.synchronizedList(ArrayList())

    @Test
    fun manualNewsOpensInTheCarouselAndATapOpensTheStore() {
        val previous = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> {
                asked.add(uri)
                return if (uri.host == "connect-api.cloud.huawei.com") listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 9)))
                else listOf(Proxy.NO_PROXY)
            }
            override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) = Unit
        })
        try {
            run()
        } finally {
            ProxySelector.setDefault(previous)
        }
    }

    private fun run() {
        // A returning player on a device that is online.
        GameJobs.returningPlayer(online = true)
        val main = GameJobs.reachGame()
        val grid = main.newsManager.talbeVio.presenter

        val loaded = GameJobs.stepUntil(main, 60) { grid.talbeVio.isReady && grid.currentButton != null }
        assertTrue("the news grid's manual news loads and its button shows", loaded)

        // The news button (the game's code for it, as its touch listener hands it).
        GameJobs.dispatch(main, 12)
        val shown = GameJobs.stepUntil(main, 20) { grid.gridOverlay?.currentItem != null }
        assertTrue("the news opens in the carousel", shown)
        val page = grid.gridOverlay!!.currentItem!!
        assertEquals("the carousel shows the news creative", "standin-news-1", page.item.creative.id)
        GameJobs.stepUntil(main, 20) { (page.imageView.drawable as? BitmapDrawable)?.bitmap != null }
        assertNotNull("the page shows the creative's image", (page.imageView.drawable as? BitmapDrawable)?.bitmap)
        // The pan integrates the gyroscope's rate over the time between events (nanoseconds since boot): a day after
        // boot, 5 ms at 1 rad/s moves the picture about 2.15 px.
        page.maxOffset = 100f
        page.onGyroRotation(1f, 86_400_000_000_000L, 0.005f)
        page.onGyroRotation(1f, 86_400_005_000_000L, 0.005f)
        assertEquals("the pan follows the gyroscope", 2.15f, page.offsetX, 0.05f)

        // The link service asks its AGC token first (nothing else of the app talks to the AGC host); the proxy
        // selector is told the host it connects to.
        val tokenAsked = GameJobs.stepUntil(main, 20) { asked.any { it.scheme == "https" && it.host == "connect-api.cloud.huawei.com" } }
        assertTrue("the shown creative asks for the AGC token", tokenAsked)

        // A tap on the page (the gesture detector confirms a single tap after the double-tap wait).
        val time = SystemClock.uptimeMillis()
        val x = page.container.width / 2f
        val y = page.container.height / 2f
        page.container.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        page.container.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        var opened: Intent? = null
        val end = System.currentTimeMillis() + 60_000
        while (opened == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
            opened = shadowOf(main).nextStartedActivity ?: shadowOf(main.application).nextStartedActivity
        }
        assertEquals("a tap opens the store link", Intent.ACTION_VIEW, opened?.action)
        assertEquals("appmarket://details?id=com.ixtenix.standin.news", opened?.dataString)
    }
}
