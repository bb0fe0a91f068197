package app.clip

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.net.Uri
import android.view.ViewGroup
import app.banners.BaseSceneView
import app.banners.MainScene
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.talkingfriends.gui.view.sharinglist.SharingListObject
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

/**
 * Saving, and the game surface's MP4: a recorded clip is saved from the recorder menu's gallery button: the recorder writes
 * its sound, the clip's frames go through the H.264 encoder into an MP4 with the sound, and the saved file's Uri goes
 * into the menu's share intent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClipSaveJobTest {
    @Test
    fun savesTheRecordedClipAsAnMp4() {
        // Host: the device's H.264 encoder, and an app that takes videos (so the recorder menu has targets to list).
        ClipHost.addEncoder(encoding = true)
        ClipHost.addVideoApp()

        val main = GameJobs.reachGame()
        val recorder = ClipHost.record(main)
        ClipHost.addSound(recorder)
        val buttons = main.sharingOverlay!!.viewBinding.panel.buttonList
        assertEquals("the menu offers the gallery (the only target without all platforms on)", 1, buttons.childCount)
        // With no app that takes videos the menu's list still holds the gallery.
        val targets = SharingListObject.filterByIntentsList(main.sharingOverlay!!.videoList, emptyList())
        assertTrue("the gallery is offered without any video app: ${targets.keys}", targets.keys.any { it.first == "GALLERY" })
        GameJobs.tap(buttons.getChildAt(0))
        val saved = GameJobs.stepUntil(main, 180) { !recorder.encoding && main.sharingOverlay!!.videoUri != null }
        val movie = recorder.outputFile
        assertTrue("the clip is encoded and saved: ${movie?.path} ${movie?.length()}", saved && movie != null && movie.exists())
        // The MP4 holds the clip's frames (each a 320x480 frame through the encoder) and then its sound.
        val frames = recorder.segmentWriter.frameCache.pendingFrames
        assertTrue("the clip's frames went through the encoder: $frames", frames >= 10)
        assertTrue("the MP4 holds all the clip's frames and sound: ${movie!!.length()}", movie.length() >= frames * 320L * 480 * 3 / 2 + 2000)
        assertEquals("the saved MP4 goes into the share intent", Uri.fromFile(movie), main.sharingOverlay!!.videoUri)
    }
}
