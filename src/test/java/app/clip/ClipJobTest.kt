package app.clip

import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.view.ViewGroup
import app.banners.BaseSceneView
import app.banners.MainScene
import com.ixtenix.gingersbirthday.AppStart
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.GameSurfaceShadow
import com.ixtenix.gingersbirthday.R
import com.ixtenix.talkingfriends.activity.AnimationPlayer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import standin.StandInServer

/**
 * Recording and playing back: the record button records a clip of Ginger reacting to a poke; pressing it again
 * stops it and opens the recorder menu, whose play button opens the player screen, which replays the clip's frames
 * to the end and closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClipJobTest {
    @Test
    fun recordAndPlayBack() {
        // The device's H.264 encoder: without one the game offers no recorder menu (the clip could not be made a video).
        ClipHost.addEncoder()
        StandInServer.start()
        val main = GameJobs.reachGame()
        val recorder = ClipHost.record(main)
        assertTrue("the clip holds Ginger's frames: ${recorder.currentIndex}", recorder.currentIndex >= 20 && recorder.segmentsByIndex[recorder.currentIndex - 1] != null)

        val overlay = main.sharingOverlay!!
        GameJobs.tap(overlay.viewBinding.panel.cancelButton)
        var activity: android.app.Activity = main
        GameJobs.stepUntil(main, 5) { activity = AppStart.step(main.application, activity); activity is AnimationPlayer }
        assertTrue("the play button opens the player", activity is AnimationPlayer)
        // The player plays the clip through (its frames, each 100 ms) and closes itself at its end.
        val player = activity as AnimationPlayer
        val playback = SurfaceRenderer.getInstance().decoderThread.handler as TaskHandler
        var replay: PlaybackTask? = null
        val start = System.currentTimeMillis()
        val ended = GameJobs.stepUntil(main, 15) { (playback.current as? PlaybackTask)?.let { replay = it }; replay != null && player.isFinishing }
        val took = System.currentTimeMillis() - start
        assertTrue("the player replays the clip: $replay", replay != null)
        val surface = player.findViewById<android.view.SurfaceView>(R.id.animationSurfaceView)
        assertTrue("the replay draws the clip's frames on the player's surface", GameSurfaceShadow.postedFrame(surface) != null)
        assertTrue("the still image gives way to the replay", player.findViewById<android.view.View>(R.id.animationImageView).visibility == android.view.View.GONE)
        assertTrue("the player plays the clip to its end, then closes", ended && took >= recorder.currentIndex * 100L - 1000)
    }
}
