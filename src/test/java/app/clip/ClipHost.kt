package app.clip

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.view.ViewGroup
import app.banners.BaseSceneView
import app.banners.MainScene
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.Main
import java.io.File
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

/** The clip tests' host as a device has it, and the recording they start from. */
object ClipHost {
    /**
     * The device's H.264 encoder: without one the game offers no recorder menu. With [encoding], Robolectric's codec
     * passes each frame through, in buffers of a frame's size.
     */
    fun addEncoder(encoding: Boolean = false) {
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                    .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC) })
                    .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)).build()
            ).build()
        )
        if (encoding) ShadowMediaCodec.addEncoder("avc.encoder", ShadowMediaCodec.CodecConfig(1 shl 20, 1 shl 20) { input, output -> output.put(input) })
    }

    /** An app that takes videos ("Mail"), so the recorder menu has targets to list. */
    fun addVideoApp() {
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
    }

    /** The record button, a poke on Ginger, the record button again: the recorder menu opens. Gives the recorder. */
    fun record(main: Main): ClipRecorder {
        val base = main.scenes.baseScene as BaseSceneView
        val scene = main.scenes.mainScene as MainScene
        val recorder = SurfaceRenderer.getInstance().listener!!
        GameJobs.tap(base.candleFrame)
        assertTrue("the record button starts recording", GameJobs.stepUntil(main, 5) { recorder.running })
        GameJobs.tap(scene.touchRegistry.rootLayout, scene.candleButton.left + scene.candleButton.width / 2f, scene.candleButton.top + scene.candleButton.height / 2f)
        GameJobs.run(main, 3)
        GameJobs.tap(base.candleFrame)
        val menu = main.findViewById<ViewGroup>(2131428694)
        assertTrue("stopping opens the recorder menu", GameJobs.stepUntil(main, 10) { !recorder.running && menu.childCount > 0 })
        return recorder
    }

    /**
     * Robolectric's MediaExtractor reads no file: the recorder's sound file (sound.wav, which the recorder encodes to
     * AAC in place) gets the samples a device's extractor would read from it.
     */
    fun addSound(recorder: ClipRecorder) {
        ShadowMediaExtractor.addTrack(
            DataSource.toDataSource(File(recorder.cacheDir, "sound.wav").path),
            MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 16000, 1),
            ByteArray(2000) { it.toByte() }
        )
    }
}
