/*
 * Turns ExoPlayer state changes into ad events and view updates for one VideoAdView. Any READY
 * while resumePosition is still negative, meaning before the first pause or completion, sends
 * VIDEO_SHOWN and VIDEO_STARTED and restarts quartile tracking. Every READY refreshes the
 * countdown. ENDED marks completion, and a player error closes the ad.
 */
package app.overlay

import android.view.View
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.misc.PlayerEvent
import kotlinx.coroutines.launch

internal class VideoPlayerListener(
    private val videoAdView: VideoAdView,
    private val player: ExoPlayer,
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        val player = player
        val videoAdView = videoAdView
        if (playbackState == Player.STATE_READY) {
            // A negative position means playback has not started yet
            if (videoAdView.resumePosition.isNegative()) {
                videoAdView.videoPlayer.eventDispatcher.invoke(PlayerEvent.VIDEO_SHOWN)
                videoAdView.videoPlayer.eventDispatcher.invoke(PlayerEvent.VIDEO_STARTED)
                val tracker = videoAdView.quartileTracker
                tracker.job?.cancel()
                tracker.job = tracker.scope.launch { tracker.trackQuartiles() }
            }
            // Because getVideoLeftSecs subtracts only resumePosition, the countdown shows the full
            // duration until a pause saves a position.
            val sec = videoAdView.getVideoLeftSecs(player)
            if (!videoAdView.isSkipDialogShown) {
                val countdown = videoAdView.videoNavigation.countdown
                countdown.setVisibility(View.VISIBLE)
                countdown.setText(sec)
            }
        } else if (playbackState == Player.STATE_ENDED) {
            videoAdView.videoPlayer.eventDispatcher.invoke(PlayerEvent.VIDEO_COMPLETED)
            videoAdView.videoNavigation.closeButton.setVisibility(View.GONE)
            videoAdView.videoNavigation.countdown.setVisibility(View.GONE)
            videoAdView.resumePosition = videoAdView.durationMillis(player)
        }
    }

    /**
     * Any playback error sends VIDEO_ERROR, after which closePlayerView sends VIDEO_CLOSED and
     * releases the player and the view.
     */
    override fun onPlayerError(error: PlaybackException) {
        error.localizedMessage
        val videoAdView = videoAdView
        videoAdView.videoPlayer.eventDispatcher.invoke(PlayerEvent.VIDEO_ERROR)
        videoAdView.closePlayerView()
    }
}
