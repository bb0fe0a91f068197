/*
 * Runs VideoQuartileTracker's polling loop on the main dispatcher against a reflective ExoPlayer
 * proxy whose duration is fixed and whose position is a plain field. Robolectric's main looper is
 * advanced in 100 ms steps so the loop samples the position. The event and remaining-time
 * callbacks are recorded in lists.
 */
package app.tracking

import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import app.misc.PlayerEvent
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoQuartileTrackerTest {
    private var position = 0L

    /** A player 1000 ms long, at [position]. */
    private val player = Proxy.newProxyInstance(ExoPlayer::class.java.classLoader, arrayOf(ExoPlayer::class.java)) { _, method, _ ->
        when (method.name) {
            "getDuration" -> 1000L
            "getCurrentPosition" -> position
            else -> null
        }
    } as ExoPlayer

    @Test
    fun eachReachedQuartileFiresOnceOnePerSample() {
        val events = mutableListOf<PlayerEvent>()
        val remaining = mutableListOf<Int>()
        val tracker = VideoQuartileTracker(player, CoroutineScope(Dispatchers.Main), { events.add(it) }, { remaining.add(it) })
        position = 600L
        // The test launches the loop itself and stores it in job, so it can be cancelled after the
        // five steps.
        tracker.job = tracker.scope.launch { tracker.trackQuartiles() }
        // Five 100 ms steps leave room for both reached quartiles at one per sample.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        tracker.job?.cancel()

        // 60% passes the first quartile and the midpoint, one per 100 ms sample; 75% is not reached.
        assertEquals(listOf(PlayerEvent.VIDEO_FIRST_QUARTILE, PlayerEvent.VIDEO_MIDPOINT), events)
        // The first remaining value reported is 0, although 400 of the 1000 ms are left.
        assertEquals(0, remaining.first())
    }
}
