package app.banners

import app.animation2.PokeAnimation
import app.animation3.AnimationTask
import app.clip.SurfaceRenderer
import app.clip.TaskHandler
import app.ginger.PartyWhistleAnimation
import app.screen.GassClearcutClient
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.Main
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * On the main scene, taps on Ginger's head and body and a press on the whistle play their reactions
 * through the frame-animation engine (the native decoder's frames) with their sounds. After each fall Ginger gets up,
 * and the main scene takes taps and the whistle again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainSceneJobTest {
    private val played = mutableListOf<AnimationTask>()

    @Test
    fun touchesPlayReactions() {
        val main = GameJobs.reachGame()
        val scene = main.scenes.mainScene as MainScene
        val layer = scene.touchRegistry.rootLayout

        // Three quick taps on the head: the third makes Ginger fall over (head variant).
        repeat(3) { GameJobs.tap(layer, scene.candleButton.left + scene.candleButton.width / 2f, scene.candleButton.top + scene.candleButton.height / 2f) }
        assertPlayed(main, "head fall") { it is PokeAnimation && it.variant == 1 }
        assertGetsUp(main)

        repeat(3) { GameJobs.tap(layer, scene.feedButton.left + scene.feedButton.width / 2f, scene.feedButton.top + scene.feedButton.height / 2f) }
        assertPlayed(main, "body fall") { it is PokeAnimation && it.variant == 0 }
        assertGetsUp(main)

        val whistle = (main.scenes.baseScene as BaseSceneView).puzzleIconTwo
        GameJobs.press(whistle)
        assertPlayed(main, "party whistle") { it is PartyWhistleAnimation }
        GameJobs.release(whistle)
    }

    /** Ginger is down (the fall's state), then gets up: the main scene's state again. */
    private fun assertGetsUp(main: Main) {
        val states = GassClearcutClient.getInstance()
        assertTrue("Ginger is down", GameJobs.stepUntil(main, 10) { states.currentState === main.fallScene })
        assertTrue("Ginger gets up: ${states.currentState}", GameJobs.stepUntil(main, 30) { states.currentState === main.mainScene })
    }

    private fun assertPlayed(main: Main, what: String, kind: (AnimationTask) -> Boolean) {
        val queue = SurfaceRenderer.getInstance().reporter!!.handler as TaskHandler
        val shown = GameJobs.stepUntil(main, 20) {
            (queue.current as? AnimationTask)?.let { if (it !in played) played += it }
            played.any { kind(it) && it.currentFrame > 1 && it.currentRequest != null }
        }
        val task = played.firstOrNull(kind)
        assertTrue("$what played its engine frames and sound: ${played.map { "${it.javaClass.simpleName}:${it.frames.size}:${it.currentFrame}" }}", shown)
        assertTrue("$what frames come from the native decoder", task!!.frames.first().name.contains(':'))
    }
}
