package app.clip

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.SurfaceView
import androidx.lifecycle.lifecycleScope
import app.screenshot.ScreenshotOverlay
import app.screenshot.SurfaceCapturer
import app.services2.ComponentHolder
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.GameSurfaceShadow
import com.ixtenix.gingersbirthday.GingersBirthdayApplication
import com.ixtenix.gingersbirthday.R
import kotlinx.coroutines.Dispatchers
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
 * The game's animation threads draw their frames on the game surface (SurfaceRenderer.drawFrames), and
 * the screenshot overlay captures that surface as the background of the screens' container. Nothing in the app
 * builds the overlay (NavigationHostController's constructor passes none, and no reachable screen arms one), so
 * the test builds it on the game screen as the controller's primary constructor takes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GameSurfaceJobTest {
    @Test
    fun gameDrawsFramesOnItsSurfaceAndTheOverlayCapturesThem() {
        val main = GameJobs.reachGame()
        val surface = GingersBirthdayApplication.surfaceView as SurfaceView
        assertTrue("a frame was posted", GameJobs.stepUntil(main, 20) { GameSurfaceShadow.postedFrame(surface) != null })
        assertNotNull("the renderer keeps the frames it drew", SurfaceRenderer.getInstance().pendingFrames)
        val frame = GameSurfaceShadow.postedFrame(surface)!!
        val centre = frame.getPixel(frame.width / 2, frame.height / 2)
        assertEquals("the frame covers the surface's centre", 0xFF, Color.alpha(centre))

        val overlay = ScreenshotOverlay(
            SurfaceCapturer(ComponentHolder.getEnvInfo(), Dispatchers.Main, Dispatchers.Default),
            { main.lifecycleScope },
        )
        overlay.activity = main
        overlay.container = main.findViewById(R.id.nav_host)
        overlay.capturing = true
        overlay.onChanged(true)
        assertTrue("the capture ends", GameJobs.stepUntil(main, 10) { overlay.captureJob == null })
        val shot = (overlay.container.background as BitmapDrawable).bitmap
        assertEquals("the captured background shows the game's frame", centre, shot.getPixel(shot.width / 2, shot.height / 2))
    }
}
