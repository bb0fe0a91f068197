package app.player

import android.view.Window
import android.view.WindowManager
import app.animation.PlayerController
import app.player.action.IndexEvent
import app.player.action.LoadEvent
import app.player.action.OffsetEvent
import app.player.action.ProgressEvent
import app.player.action.ReadyEvent
import app.player.action.ResumeEvent
import app.player.action.TextEvent
import app.player.action.TrackEvent
import related.listener.AdBreakListener
import related.listener.AdTimeListener
import related.listener.ConfigListener
import related.listener.IndexListener
import related.listener.ReadyListener
import related.listener.TextListener
import related.listener.TrackListener
import related.listener.VisibilityListener

/**
 * Keeps the screen on while the player plays a video or an ad, and lets it go when playback
 * pauses, completes or fails. It registers on the player's play, pause, complete and error
 * events and their ad forms (50, 51, 9, 55, 38, 37, 30, 31); the screens remove it under the
 * same codes.
 */
class FullscreenController(
    val player: PlayerController,
    private val window: Window,
) : ConfigListener, VisibilityListener, ReadyListener, TrackListener,
    AdBreakListener, AdTimeListener, IndexListener, TextListener {

    init {
        player.addAllListeners(this, 50, 51, 9, 55, 38, 37, 30, 31)
    }

    private fun keepScreenOn(on: Boolean) {
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onResume(resumeEvent: ResumeEvent) = keepScreenOn(true)

    override fun onProgress(progressEvent: ProgressEvent) = keepScreenOn(false)

    override fun onReady(readyEvent: ReadyEvent) = keepScreenOn(false)

    override fun onTrack(trackEvent: TrackEvent) = keepScreenOn(false)

    override fun onOffset(offsetEvent: OffsetEvent) = keepScreenOn(true)

    override fun onLoad(loadEvent: LoadEvent) = keepScreenOn(false)

    override fun onIndex(indexEvent: IndexEvent) = keepScreenOn(false)

    override fun onText(textEvent: TextEvent) = keepScreenOn(false)
}
