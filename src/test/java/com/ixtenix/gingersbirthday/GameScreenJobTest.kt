package com.ixtenix.gingersbirthday

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.banners.BaseSceneView
import app.banners.MainScene
import app.navigation2.findNavigation
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Job 1: the start reaches Main, its loading screen runs out, and the game screen (base and main scenes) is shown. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class GameScreenJobTest {
    @Test
    fun startShowsTheGameScreen() {
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 10) as Main
        val mainScene = main.scenes.mainScene as MainScene
        val end = System.currentTimeMillis() + 30_000
        while (!mainScene.visible && System.currentTimeMillis() < end) {
            AppStart.step(main.application, main)
            // The welcome screen (once a session) waits for its play button.
            if (findNavigation(main).navController.currentDestination?.id == 0x7f0b0205) touchCentre(main.findViewById(R.id.nav_host))
            Thread.sleep(100)
        }
        assertTrue("the main scene is shown", mainScene.visible)
        assertTrue("the base scene is shown", (main.scenes.baseScene as BaseSceneView).visible)
        assertNull("the loading screen is gone", main.findViewById<View>(0x7f0b037a))
    }

    private fun touchCentre(root: ViewGroup) {
        val view = generateSequence(listOf<View>(root)) { level -> level.flatMap { v -> (0 until ((v as? ViewGroup)?.childCount ?: 0)).map { (v as ViewGroup).getChildAt(it) } }.ifEmpty { null } }
            .flatten().firstOrNull { it is ComposeView } ?: return
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
    }
}
