package ixterio.promo

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import app.remoteconfig.ItemCache
import app.services2.ComponentHolder
import app.session2.SessionManager2
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The game screen's promo news: once online, the news controller (PromoNewsController) loads the auto
 * news through the ads (the ad config's DefaultAutoNews unit, the stand-in's RTB bid), and back on the main
 * scene the game shows it: the auto news opens in the full-screen renderer. The game screen's destroy lets go
 * of its promo news.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class PromoNewsJobTest {
    @Test
    fun autoNewsLoadsAndShowsOverTheGame() {
        // A returning player (the first session holds the auto news back for a day) on a device that is online.
        GameJobs.returningPlayer(online = true)
        // The player has the app that the news grid's manual news advertises, so the grid has nothing to offer (a
        // manual news on offer holds the auto news back).
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.ixtenix.standin.news"; applicationInfo = ApplicationInfo().apply { packageName = "com.ixtenix.standin.news" } })
        val main = GameJobs.reachGame()
        val news = main.newsManager

        assertTrue("the auto news is loaded", GameJobs.stepUntil(main, 40) { news.ready.get() })
        // The main scene's idle return offers the startup promotions, the auto news among them.
        GameJobs.dispatch(main, -2)
        var shown: Activity? = null
        val end = System.currentTimeMillis() + 60_000
        while (shown == null && System.currentTimeMillis() < end) {
            shown = AppStart.step(main.application, main).takeIf { it is FullscreenRendererActivity }
        }
        assertTrue("the auto news opens in the full-screen renderer", shown is FullscreenRendererActivity)
        assertTrue("the game counts the news as on screen", news.showing.get())

        val manager = news.adScreen.manager
        val config = (ComponentHolder.config as ItemCache).getStateFlow()
        val observers = observerCount(config)
        // The game screen's destroy, as its lifecycle hands it to the promo news.
        manager.onDestroy(main)
        // The news items stop following the app's config, and the news grid no longer hears session ends.
        assertEquals(observers - 1, observerCount(config))
        assertFalse((ComponentHolder.session as SessionManager2).sessionEndListeners.contains(manager.newsState))
    }

    private fun observerCount(live: LiveData<*>): Int =
        (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(live) as SafeIterableMap<*, *>).size()
}
