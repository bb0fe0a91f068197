package app.clip

import android.graphics.Color
import android.view.SurfaceView
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.GameSurfaceShadow
import com.ixtenix.gingersbirthday.GingersBirthdayApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** Job 50: the game's animation threads draw their frames on the game surface (SurfaceRenderer.drawFrames). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GameSurfaceJobTest {
    @Test
    fun gameDrawsFramesOnItsSurface() {
        val main = GameJobs.reachGame()
        val surface = GingersBirthdayApplication.surfaceView as SurfaceView
        assertTrue("a frame was posted", GameJobs.stepUntil(main, 20) { GameSurfaceShadow.postedFrame(surface) != null })
        assertNotNull("the renderer keeps the frames it drew", SurfaceRenderer.getInstance().pendingFrames)
        val frame = GameSurfaceShadow.postedFrame(surface)!!
        assertEquals("the frame covers the surface's centre", 0xFF, Color.alpha(frame.getPixel(frame.width / 2, frame.height / 2)))
    }
}
