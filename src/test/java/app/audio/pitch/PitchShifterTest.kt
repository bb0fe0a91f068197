package app.audio.pitch

import app.ads10.GameActivityBase
import com.bumptech.glide.c
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import kotlin.math.sin

/** Talk-back: what the microphone hears comes back in Ginger's higher voice. */
@RunWith(RobolectricTestRunner::class)
class PitchShifterTest {
    class GameActivity : GameActivityBase()

    @Test
    fun voiceBetweenSilencesComesBackHigher() {
        Robolectric.buildActivity(GameActivity::class.java).create()
        val shifter = PitchShifter(c(0), 16000 * 5, 1024)
        val silence = ShortArray(1024)
        var phase = 0
        val voice = { ShortArray(1024) { (10000 * sin(2 * Math.PI * 400 * phase++ / 16000)).toInt().toShort() } }

        repeat(3) { shifter.processInput(silence, 1024) }
        repeat(8) { shifter.processInput(voice(), 1024) }
        repeat(5) { shifter.processInput(silence, 1024) }

        assertTrue(shifter.triggered)
        assertTrue(shifter.calibrated)
        val out = shifter.outputBuffer
        val end = (shifter.outputCount - 1 downTo 0).first { out[it] != 0.toShort() }
        val crossings = (1..end).count { (out[it - 1] < 0) != (out[it] < 0) }
        // 400 Hz crosses zero 0.05 times a sample at 16 kHz; shifted by 1.75 it is 0.0875.
        assertEquals(0.0875, crossings.toDouble() / end, 0.006)
    }
}
