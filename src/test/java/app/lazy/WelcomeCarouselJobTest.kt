package app.lazy

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.navigation2.findNavigation
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.decode.BitmapFactoryDecoder
import com.ixtenix.felis.core.OnlineDevice
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInServer

/**
 * Image loading (Coil 3 and Compose) and the welcome carousel: from the start, online, the remote config's
 * welcome screen icons are fetched with Coil from the backend, and the welcome screen over the game lists them
 * in its carousel, each an AsyncImage of its icon (described by the icon's app id) whose image Coil holds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WelcomeCarouselJobTest {
    @Test
    fun welcomeCarouselShowsTheConfiguredIcons() {
        // Robolectric's ImageDecoder decodes nothing (its native decoder is null), so Coil's image loader decodes
        // with BitmapFactory, its decoder below API 29; the loader is otherwise Coil's default, as the app uses it.
        SingletonImageLoader.setUnsafe { ImageLoader.Builder(it).components { add(BitmapFactoryDecoder.Factory()) }.build() }
        OnlineDevice.connect()
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 10) as FragmentActivity
        val server = StandInServer.start()
        val icons = listOf("com.ixtenix.standin.welcome1", "com.ixtenix.standin.welcome2")
        fun nodes(): List<SemanticsNode> {
            val compose = GameJobs.views(main.findViewById<ViewGroup>(R.id.nav_host)).firstOrNull { it is ComposeView } as ComposeView? ?: return emptyList()
            val root = (0 until compose.childCount).map { compose.getChildAt(it) }.firstOrNull { it is ViewRootForTest } as ViewRootForTest? ?: return emptyList()
            fun under(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { under(it) }
            return under(root.semanticsOwner.unmergedRootSemanticsNode)
        }
        fun described(): List<String> = nodes().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList() }
        for (i in 0 until 600) {
            if (described().containsAll(icons) && (1..2).all { n -> SingletonImageLoader.get(main).memoryCache!!.keys.any { it.key == "${server.url()}/gw/welcome_icon$n.png" } }) break
            AppStart.step(main.application, main)
        }
        assertEquals(0x7f0b0205, findNavigation(main).navController.currentDestination?.id)
        assertTrue(described().toString(), described().containsAll(icons))
        // Each icon is drawn at a visible size (its slot, scrollerHeight, less lctIconTopMarginShort on each side).
        val sizes = nodes().filter { n -> n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it in icons } }.map { it.size }
        val visible = (24 * main.resources.displayMetrics.density).toInt()
        assertTrue("icon sizes $sizes", sizes.size == 2 && sizes.all { it.width >= visible && it.height >= visible })
        val cache = SingletonImageLoader.get(main).memoryCache!!
        for (n in 1..2) {
            assertTrue(server.received("/gw/welcome_icon$n.png").isNotEmpty())
            assertTrue(cache.keys.toString(), cache.keys.any { it.key == "${server.url()}/gw/welcome_icon$n.png" })
        }
    }
}
