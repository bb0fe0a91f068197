package app.gameflow

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.RelativeLayout
import app.banners.BaseSceneView
import app.banners.ZalriRelScene
import app.screen.GassClearcutClient
import com.ixtenix.gingersbirthday.GameJobs
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Job 4: the candle button starts the candle game; candles light and rise, tapping a lit candle blows it out,
 * and the score and the candle game's progress move.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class CandleGameJobTest {
    @Test
    fun candlesLightAndBlowOut() {
        val main = GameJobs.reachGame()
        GameJobs.press((main.scenes.baseScene as BaseSceneView).puzzleIconOne)
        assertTrue("the candle game starts", GameJobs.stepUntil(main, 20) { GassClearcutClient.getInstance().currentState === main.candleScene })

        val scene = main.scenes.candleScene as ZalriRelScene
        val game = scene.candleView
        val progressBefore = main.userProgress.zalriRelProgress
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
            blown >= 3
        }
        assertTrue("lit candles were blown out: $blown", blown >= 3)
        assertTrue("the score moves: ${scene.score}", scene.score >= 3)
        assertTrue("the candle game's progress moves", main.userProgress.zalriRelProgress > progressBefore)
    }
}
