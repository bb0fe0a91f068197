package app.gameflow

import android.graphics.drawable.AnimationDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import app.banners.BaseSceneView
import app.banners.MainScene
import app.banners.ZalriRelScene
import app.screen.GassClearcutClient
import com.ixtenix.gingersbirthday.GameJobs
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The candle button starts the candle game; candles light and rise, tapping a lit candle blows it out,
 * and the score and the candle game's progress move. The game played to its finish (100 %) shows the big flame
 * and lights a candle of the base scene; before it, the whistle's task (held for its 7 s) plays the main scene's
 * finish once (its stop doesn't replay it) and lights the first candle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class CandleGameJobTest {
    @Test
    fun candlesLightAndBlowOut() {
        val main = GameJobs.reachGame()
        val base = main.scenes.baseScene as BaseSceneView
        val progress = main.userProgress

        // The whistle held until its task is done: the mascot plays the finish, the first candle lights.
        GameJobs.press(base.puzzleIconTwo)
        val mascot = (main.scenes.mainScene as MainScene).mascotView
        assertTrue("the whistle's task reaches 100 %", GameJobs.stepUntil(main, 10) { progress.isShoweringComplete() && mascot.drawable is AnimationDrawable })
        val finish = mascot.drawable
        GameJobs.release(base.puzzleIconTwo)
        assertTrue("the first candle lights", base.candleOne.drawable is AnimationDrawable)
        // The player stops whistling (the whistle's button again): the stop leaves the finish the ticker played.
        GameJobs.tap(base.puzzleIconTwo)
        GameJobs.stepUntil(main, 2) { progress.isReady() }
        assertSame("the finish plays once", finish, mascot.drawable)

        GameJobs.press(base.puzzleIconOne)
        assertTrue("the candle game starts", GameJobs.stepUntil(main, 20) { GassClearcutClient.getInstance().currentState === main.candleScene })

        val scene = main.scenes.candleScene as ZalriRelScene
        val game = scene.candleView
        var blown = 0
        GameJobs.stepUntil(main, 30) {
            for (candle in game.candles) {
                if (candle.active && candle.stage <= 0) {
                    val params = candle.layoutParams as RelativeLayout.LayoutParams
                    val time = SystemClock.uptimeMillis()
                    game.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, params.leftMargin + candle.width / 2f, params.topMargin + candle.height / 2f, 0))
                    if (candle.stage > 0) blown++
                }
            }
            progress.zalriRelProgress > 100
        }
        assertTrue("lit candles were blown out: $blown", blown >= 5)
        assertTrue("the score moves: ${scene.score}", scene.score >= 5)
        assertTrue("the candle game is played to its finish: ${progress.zalriRelProgress}", progress.isZalriRelComplete())
        assertTrue("its big flame shows", scene.flameView.visibility == View.VISIBLE && scene.flameView.drawable is AnimationDrawable)
        assertTrue("the second candle lights", base.candleTwo.drawable is AnimationDrawable)
        assertTrue("then the flame goes", GameJobs.stepUntil(main, 5) { scene.flameView.visibility == View.GONE && scene.unlockOverlay.visibility == View.GONE })
    }
}
