package app.gameflow

import app.banners.BaseSceneView
import app.banners.EatingScene
import app.banners.SnackGameScene
import app.clip.SurfaceRenderer
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.food.FoodState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The snack button opens the snack game (its plates sized from the game's drawn frame), a snack picked
 * from a plate and dropped on Ginger's mouth is eaten: one food less, the snacking progress a quarter up, Ginger's
 * eating animation plays; the food button then takes Ginger to the eating scene. Once the plates move, the
 * looper runs in real time (GameJobs.runUntil).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SnackFeedingJobTest {
    @Test
    fun snackDroppedOnTheMouthIsEaten() {
        val main = GameJobs.reachGame()
        val food = { (main.food.state as FoodState).number }
        val foodBefore = food()
        val progressBefore = main.userProgress.snackingGameProgress
        val scene = main.scenes.snackScene as SnackGameScene

        val base = main.scenes.baseScene as BaseSceneView
        // The player taps once Ginger shows: the snack game sizes its plates from the game's drawn frame.
        GameJobs.stepUntil(main, 20) { SurfaceRenderer.getInstance().pendingFrames != null }
        GameJobs.tap(base.snackButton)
        assertTrue("the snack game shows its plates", GameJobs.runUntil(20) { scene.visible && scene.plates.any { it.childCount == 2 } })

        val plate = scene.plates.first { it.childCount == 2 }
        GameJobs.press(plate, plate.width / 2f, plate.height / 2f)
        assertNotNull("the snack is picked up", scene.carriedFood)
        GameJobs.release(scene.board, scene.centerX, scene.centerY)

        assertTrue("the snack is eaten", GameJobs.runUntil(20) { food() == foodBefore - 1 })
        assertEquals("the snacking progress rises a quarter", progressBefore + 25, main.userProgress.snackingGameProgress)
        assertTrue("Ginger's eating plays", GameJobs.runUntil(5) { main.snackingState!!.currentSnack?.taskQueue != null })

        // The food button (a second after the snack game started) takes Ginger to eating with the player.
        GameJobs.runUntil(5) { System.currentTimeMillis() - main.snackingState!!.lastChangeTimeMs > 1000 }
        GameJobs.tap(base.puzzleButton)
        val eating = main.scenes.eatingScene as EatingScene
        assertTrue("the eating scene shows", GameJobs.runUntil(10) { eating.visible && !scene.visible })
        assertTrue("Ginger eats", GameJobs.runUntil(5) { main.eatingState!!.current?.taskQueue != null })
    }
}
