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
 * Job 9 (save) and job 50's MP4: a recorded clip is saved from the recorder menu's gallery button: the recorder writes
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
        // Host: the device's H.264 encoder (Robolectric's codec passes each frame through, in buffers of a frame's size).
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                    .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC) })
                    .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)).build()
            ).build()
        )
        ShadowMediaCodec.addEncoder("avc.encoder", ShadowMediaCodec.CodecConfig(1 shl 20, 1 shl 20) { input, output -> output.put(input) })
        // Host: an app that takes videos, so the recorder menu has targets to list (the gallery among them).
        val mail = ResolveInfo().apply {
            nonLocalizedLabel = "Mail"
            activityInfo = ActivityInfo().apply {
                packageName = "com.google.android.gm"
                name = "com.google.android.gm.ComposeActivity"
                applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.gm" }
            }
        }
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("video/mp4"), mail)

        val main = GameJobs.reachGame()
        val base = main.scenes.baseScene as BaseSceneView
        val scene = main.scenes.mainScene as MainScene
        val recorder = SurfaceRenderer.getInstance().listener!!
        GameJobs.tap(base.candleFrame)
        assertTrue("the record button starts recording", GameJobs.stepUntil(main, 5) { recorder.running })
        GameJobs.tap(scene.touchRegistry.rootLayout, scene.candleButton.left + scene.candleButton.width / 2f, scene.candleButton.top + scene.candleButton.height / 2f)
        GameJobs.stepUntil(main, 3) { false }
        GameJobs.tap(base.candleFrame)
        val menu = main.findViewById<ViewGroup>(2131428694)
        assertTrue("stopping opens the recorder menu", GameJobs.stepUntil(main, 10) { !recorder.running && menu.childCount > 0 })

        // Host: Robolectric's MediaExtractor reads no file; the recorder's sound file (sound.wav, which the recorder
        // encodes to AAC in place) is given the samples a device's extractor would read from it.
        val sound = File(recorder.cacheDir, "sound.wav")
        ShadowMediaExtractor.addTrack(
            DataSource.toDataSource(sound.path),
            MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 16000, 1),
            ByteArray(2000) { it.toByte() }
        )
        val buttons = main.sharingOverlay!!.viewBinding.panel.buttonList
        assertEquals("the menu offers the gallery (the only target without all platforms on)", 1, buttons.childCount)
        GameJobs.tap(buttons.getChildAt(0))
        val saved = GameJobs.stepUntil(main, 180) { !recorder.encoding && main.sharingOverlay!!.videoUri != null }
        val movie = recorder.outputFile
        assertTrue("the clip is encoded and saved: ${movie?.path} ${movie?.length()}", saved && movie != null && movie.exists())
        // The MP4 holds the clip's frames (each a 320x480 frame through the encoder) and then its sound.
        val frames = recorder.segmentWriter.frameCache.pendingFrames
        assertTrue("the clip's frames went through the encoder: $frames", frames >= 10)
        assertTrue("the MP4 holds the clip's frames and sound: ${movie!!.length()}", movie.length() >= (frames - 1) * 320L * 480 * 3 / 2 + 2000)
        assertEquals("the saved MP4 goes into the share intent", Uri.fromFile(movie), main.sharingOverlay!!.videoUri)
    }
}
