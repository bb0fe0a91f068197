package com.ixtenix.inventory.navidad.spi

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.ads.huawei.ExSplashLoader
import app.navigation2.findNavigation
import com.huawei.hms.ads.splash.SplashView
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity
import com.ixtenix.inventory.renderer.common.RendererContent
import java.io.File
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
 * The splash ads: a returning player whose ad config holds a splash (the Huawei stand-in's) and whose remote
 * config waits for it: the start loads the splash and shows it full screen, and the game goes on past the loading
 * screen once it closes. The manifest's HuaweiProviderInit registers the ExSplash receivers: Huawei's displayed and
 * dismissed broadcasts set and clear the splash's state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class ExSplashReceiversJobTest {
    @Test
    fun theSplashShowsAtTheStartAndExSplashBroadcastsReachItsState() {
        // The player's stored ad config (from the last session) and the backend's answers hold the splash unit; the
        // remote config's ads section waits 6 s for it.
        val server = GameJobs.returningPlayer(online = true)
        val stored = File(RuntimeEnvironment.getApplication().filesDir, "adsConfig.json")
        File(System.getProperty("standin.dir", "stubs/standin/paths"), "splash/adconfig.json").copyTo(stored)
        server.answer("/rest/nC/v1", "", "splash/adconfig.json")
        server.answer("/rest/talkingFriends/v5", "", "splash/config.json")
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 0) as Main

        // The splash opens full screen over the loading screen (0x7f0b020f), holding the splash ad's view.
        var at: Activity = main
        val end = System.currentTimeMillis() + 60_000
        while (at !is FullscreenRendererActivity && System.currentTimeMillis() < end) at = AppStart.step(main.application, at)
        assertTrue("the splash opens full screen", at is FullscreenRendererActivity)
        val splash = at as FullscreenRendererActivity
        assertTrue((splash.viewModel.renderer as RendererContent.ViewContent).view is SplashView)
        assertEquals(0x7f0b020f, findNavigation(main).getCurrentDestinationId())

        // When it closes, the start goes on to the game (the welcome screen, 0x7f0b0205).
        assertTrue(GameJobs.stepUntil(main, 10) { splash.isFinishing })
        assertTrue(GameJobs.stepUntil(main, 10) { findNavigation(main).getCurrentDestinationId() == 0x7f0b0205 })

        val app = main.application
        app.sendBroadcast(Intent("com.huawei.hms.ads.EXSPLASH_DISPLAYED"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ExSplashLoader.loaded)
        app.sendBroadcast(Intent("com.huawei.hms.ads.EXSPLASH_AD_DISMISS"))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ExSplashLoader.loaded)
    }
}
