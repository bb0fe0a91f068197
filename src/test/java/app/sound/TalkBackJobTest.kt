package app.sound

import android.Manifest
import app.audio.playback.AudioSynthesizer
import app.audio.playback.BlockingAudioStream
import app.clip.SurfaceRenderer
import app.clip.TaskHandler
import com.ixtenix.gingersbirthday.AudioTrackShadow
import com.ixtenix.gingersbirthday.GameJobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAudioRecord
import standin.StandInServer
import kotlin.math.sin

/**
 * With the microphone allowed, Ginger listens on the main scene: while the player speaks his listen
 * animation shows, and when the phrase has ended his talk animation says it back, whole and higher (pitch-shifted).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], shadows = [AudioTrackShadow::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class TalkBackJobTest {
    /** Samples of the phrase still to say. */
    @Volatile private var toSay = 0
    private var phase = 0

    @Test
    fun voiceComesBackHigher() {
        // The microphone, read in real time: silence, or a 400 Hz tone while the player says a phrase.
        val voice = object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, isBlocking: Boolean): Int {
                Thread.sleep(size * 1000L / 16000)
                for (i in 0 until size) data[offset + i] = if (toSay > 0) { toSay--; (10000 * sin(2 * Math.PI * 400 * phase++ / 16000)).toInt().toShort() } else 0
                return size
            }
        }
        StandInServer.start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val main = GameJobs.reachGame(voice = voice)
        val queue = SurfaceRenderer.getInstance().reporter!!.handler as TaskHandler
        GameJobs.run(main, 3)

        toSay = 19200 // a phrase of 1.2 s
        var listen: BlockingAudioStream? = null
        GameJobs.stepUntil(main, 10) { listen = (queue.current as? BlockingAudioStream)?.takeIf { it.frames.isNotEmpty() }; listen != null }
        assertTrue("Ginger listens while the player speaks: ${queue.current}", listen != null)
        assertTrue("the listen animation: ${listen!!.frames.map { it.name }}", listen!!.frames.first().name.startsWith("gingerListen:"))

        // The talk animation plays the phrase as its sound (the sound's track is playing).
        var talk: AudioSynthesizer? = null
        val played = GameJobs.stepUntil(main, 10) { talk = queue.current as? AudioSynthesizer; talk?.let { it.result != null && it.currentRequest === it.result && it.result.track != null } == true }
        assertTrue("Ginger talks back once the phrase ends: ${queue.current}", played)
        val said = talk!!
        assertTrue("the talk animation: ${said.frames.map { it.name }}", said.frames.isNotEmpty() && said.frames.all { it.name.startsWith("gingerTalk:") })
        // The loud phrase opens Ginger's mouth past the frames (1 to 4) that quiet blocks get.
        assertTrue("the mouth follows the phrase: ${said.frames.map { it.name }}", said.frames.any { said.frameNames.indexOf(it.name) > 4 })

        val out = said.result.samples
        val start = out.indexOfFirst { it != 0.toShort() }
        val end = out.indexOfLast { it != 0.toShort() }
        assertEquals("the whole phrase is said back (shorter by the shift)", 19200 / 1.75, (end - start).toDouble(), 100.0)
        val crossings = (start + 1..end).count { (out[it - 1] < 0) != (out[it] < 0) }
        // 400 Hz crosses zero 0.05 times a sample at 16 kHz; Ginger's voice, 1.75 times higher, 0.0875.
        assertEquals("the phrase comes back higher", 0.0875, crossings.toDouble() / (end - start), 0.006)
    }
}
