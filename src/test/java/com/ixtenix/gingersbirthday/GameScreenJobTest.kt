package com.ixtenix.gingersbirthday

import android.view.View
import app.banners.BaseSceneView
import app.banners.MainScene
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The start reaches Main, its loading screen runs out, and the game screen (base and main scenes) is shown. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class GameScreenJobTest {
    @Test
    fun startShowsTheGameScreen() {
        // The welcome screen (once a session) waits for its play button.
        val main = GameJobs.reachGame()
        assertTrue("the main scene is shown", (main.scenes.mainScene as MainScene).visible)
        assertTrue("the base scene is shown", (main.scenes.baseScene as BaseSceneView).visible)
        assertNull("the loading screen is gone", main.findViewById<View>(0x7f0b037a))
    }
}
