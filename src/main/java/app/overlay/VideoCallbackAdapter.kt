/*
 * A single callback whose kind chooses the action: 0 passes a MediaSource to onPreloaded, 1 passes
 * a Throwable to onPreloadFailed, 2 forwards a PlayerEvent, and any other kind sets the countdown.
 * The argument must match the kind, or the cast throws.
 */
package app.overlay

import androidx.media3.exoplayer.source.MediaSource
import app.misc.PlayerEvent

internal class VideoCallbackAdapter(
    private val owner: VideoAdView,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> VideoAdView.onPreloaded(owner, arg as MediaSource)
            1 -> VideoAdView.onPreloadFailed(owner, arg as Throwable)
            2 -> {
                val playerEvent = arg as PlayerEvent
                owner.eventDispatcher.invoke(playerEvent)
            }
            else -> {
                val sec = arg as Int
                owner.videoNavigation.countdown.setText(sec)
            }
        }
    }
}
