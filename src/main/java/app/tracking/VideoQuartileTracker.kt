package app.tracking

import androidx.media3.exoplayer.ExoPlayer
import app.misc.PlayerEvent
import app.quartile.VideoQuartile
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Video quartile progress tracker (reports playback progress at the 25%, 50% and 75% milestones)
 *
 * LOGIC:
 * - Samples the player's duration and position on the main dispatcher
 * - Checks if the current percentage has reached a pending quartile
 * - Fires callback when quartile is reached
 * - Optionally reports the remaining playback time in seconds
 * - Stops tracking when the job is no longer active
 */
class VideoQuartileTracker(val exoPlayer: ExoPlayer, val scope: CoroutineScope, val onQuartileReached: (PlayerEvent) -> Unit, val onRemainingTime: ((Int) -> Unit)? = null) {

    // Quartile percentages that haven't been fired yet
    val pendingQuartiles: MutableSet<Int> = VideoQuartile.entries.map { it.percent }.toMutableSet()

    // Job running the tracking loop
    var job: Job? = null

    /**
     * Suspending function that continuously tracks video playback position
     *
     * LOGIC:
     * 1. Get total duration and current player position
     * 2. Calculate percentage from 0-100
     * 3. Find first pending quartile that's been reached
     * 4. Fire callback for that quartile and remove from pendingQuartiles
     * 5. Sleep 100ms, repeat until job is no longer active
     */
    internal suspend fun trackQuartiles() {
        // Exit if the job is not running
        if (this.job?.isActive != true) return

        // Read initial duration and position
        val duration = withContext(Dispatchers.Main, PlaybackSampler(this))
        // PlaybackSampler reads the player on the main dispatcher; the pair is duration then
        // position, both in ms.
        var durationMs = duration.first as Long
        var positionMs = duration.second as Long

        // Tracking loop
        while (true) {
            // Fire remaining time callback if provided
            if (this.onRemainingTime != null) {
                // Seconds are truncated: 30,900 ms left reports 30, and 900 ms reports 0.
                val remainingSeconds = (durationMs - positionMs)
                    .toDuration(DurationUnit.MILLISECONDS)
                    .toLong(DurationUnit.SECONDS)
                    .toInt()
                this.onRemainingTime.invoke(remainingSeconds)
            }

            // Calculate percentage (0-100)
            val percentage = ((positionMs * 100) / durationMs).toInt()

            // Find first pending quartile that has been reached
            val reachedQuartile = this.pendingQuartiles.firstOrNull { quartile ->
                percentage >= quartile
            }

            // If a quartile was reached, fire callback
            if (reachedQuartile != null) {
                // Map quartile percentage to PlayerEvent enum
                val event = when (reachedQuartile) {
                    // Percentage is truncated: 7,500 of 30,000 ms gives 25 and fires this, 7,499
                    // gives 24 and does not.
                    25 -> PlayerEvent.VIDEO_FIRST_QUARTILE
                    50 -> PlayerEvent.VIDEO_MIDPOINT
                    75 -> PlayerEvent.VIDEO_THIRD_QUARTILE
                    else -> null
                }

                // Fire callback if we recognized the event
                if (event != null) {
                    // At most one quartile fires per sample; a seek past several fires the rest on
                    // following 100 ms samples. An unmapped percent is never removed.
                    this.onQuartileReached.invoke(event)
                    // Remove this quartile so it never fires again
                    this.pendingQuartiles.remove(reachedQuartile)
                }
            }

            // Sleep 100ms before next sample
            delay(100.toDuration(DurationUnit.MILLISECONDS))

            // Check if job is still running
            if (this.job?.isActive != true) break

            // Re-sample for next iteration
            val nextDuration = withContext(Dispatchers.Main, PlaybackSampler(this))
            // Duration is re-read too, so a changed duration shifts the percentage of later
            // samples.
            durationMs = nextDuration.first as Long
            positionMs = nextDuration.second as Long
        }
    }

    companion object {
        /** Runs [trackQuartiles] for [continuation], as the Java continuation class calls it. */
        @JvmStatic
        fun `_access$trackQuartiles`(tracker: VideoQuartileTracker, continuation: Continuation<Unit>): Any? =
            suspend { tracker.trackQuartiles() }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
