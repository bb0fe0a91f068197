package com.ixtenix.talkingfriends.view.roulette

import androidx.test.platform.app.InstrumentationRegistry
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.food.FoodState
import com.ixtenix.talkingfriends.view.roulette.slice.RouletteValueSlice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowSurfaceView

/**
 * The daily wheel. Its rewards come with the remote config (wheelRewardNormal); it is offered when the game
 * returns to its main scene in a later session (not in the first), a tap on its middle spins it, and the slice it
 * stops on is granted as food.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class DailyWheelJobTest {
    @Test
    fun theWheelSpinsAndGrantsItsSlice() {
        val main = GameJobs.reachGame()
        GameJobs.goOnline(main)
        val wheel = main.dailyWheel
        assertTrue("the remote config's wheel rewards reach the wheel", GameJobs.stepUntil(main, 60) { wheel.config.rewards?.size == 8 })

        // The player leaves the game for more than 3 minutes (a new session starts on the return) and comes back;
        // the return starts the consent collection, and the game's next return to its main scene offers the wheel.
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(main)
        instrumentation.callActivityOnStop(main)
        val back = System.currentTimeMillis() + 185_000
        GameJobs.stepUntil(main, 185) { System.currentTimeMillis() > back }
        instrumentation.callActivityOnRestart(main)
        instrumentation.callActivityOnStart(main)
        instrumentation.callActivityOnResume(main)
        GameJobs.run(main, 5)
        main.mainScene!!.start()
        assertTrue("the wheel shows", GameJobs.stepUntil(main, 30) { wheel.rouletteView != null })

        // Its surface comes up, as a device's does once the wheel is laid out.
        val roulette = wheel.rouletteView!!.o7Roulette
        assertTrue("the wheel is drawn", GameJobs.stepUntil(main, 10) { roulette.width > 0 && roulette.middleBitmap != null })
        (roulette.holder as ShadowSurfaceView.FakeSurfaceHolder).callbacks.forEach { it.surfaceCreated(roulette.holder) }

        val food = main.foodManager!!.foodState as FoodState
        val before = food.number
        GameJobs.tap(roulette, roulette.pivotCenterX.toFloat(), roulette.pivotCenterY.toFloat())
        assertTrue("the wheel spins", GameJobs.stepUntil(main, 5) { roulette.running })
        assertTrue("the wheel stops and grants food", GameJobs.stepUntil(main, 30) { food.number != before })
        val slice = roulette.slices[roulette.getSliceIndex(roulette.targetDegrees)] as RouletteValueSlice
        assertEquals("the food grows by the value of the slice the wheel stopped on", before + slice.value, food.number)
    }
}
