/*
 * Plays a cached video ad in a full-size PlayerView, reports each playback step as a PlayerEvent,
 * and can replace the video with an end card loaded from a URL. The expected order is this:
 * onPreloaded stores a media source, play() prepares it, and VideoPlayerListener reacts to READY
 * and ENDED. After that, pause, resume, loadEndCard and release drive the rest. resumePosition is
 * the shared state: it is negative before start, holds the saved position after a pause, and
 * equals the full duration after completion. All coroutines here run on one MainScope, which
 * release() cancels.
 */
package app.overlay

import ads.video.renderer.FunctionAdapter
import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.ui.PlayerView
import app.bridge.MultiAdapter
import app.creative.AdContainerView
import app.creative.CreativeMetadataContext
import app.fullscreen2.EventSender
import app.misc.PlayerEvent
import app.mraid.AdPlacement
import app.mraid.RendererController
import app.cylalix.ObstructionReason
import app.timer.VideoNavigationProvider
import app.timer.VideoNavigationView
import app.tracking.VideoQuartileTracker
import com.ixtenix.inventory.renderer.common.RendererSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class VideoAdView(
    context: Activity,
    val eventDispatcher: FunctionAdapter,
    private val rendererSettings: RendererSettings,
    private val videoCacheHelper: OverlayProvider,
    private val resultReceiver: EventSender,
) : AdContainerView(context), VideoNavigationProvider {

    /**
     * Set only by loadEndCard. It stays null until an end card view has been created and added on
     * top of the player view.
     */
    override var endCardView: View? = null

    /** The video download cache, as the VAST result's caching step reads it. */
    internal val cacheLoader: OverlayProvider get() = videoCacheHelper
    /**
     * Filled by onPreloaded once caching succeeds. play() prepares the player only when it is set.
     */
    private var mediaSource: MediaSource? = null
    /**
     * Set once loadEndCard runs. Later loadEndCard calls and every resume() call then return
     * early.
     */
    private var endCardLoaded = false
    /**
     * Gates onVideoClicked: while it is false, taps produce no VIDEO_CLICKED event.
     */
    var clickEnabled = false
    private var endCardRenderer: RendererController? = null

    override val videoNavigation: VideoNavigationView by lazy { VideoNavigationView(context) }
    /**
     * Every PlayerEvent in this class goes through this wrapper's dispatcher, which is the same
     * eventDispatcher passed to the constructor.
     */
    internal val videoPlayer: VideoEvents by lazy { VideoEvents(eventDispatcher) }

    /**
     * Shared by the quartile tracker, the end card renderer and release(). Cancelling it in
     * release() ends every coroutine launched in it.
     */
    private val scope: CoroutineScope by lazy { MainScope() }

    /**
     * Built on first use. It gets a callback of kind 2, which forwards a PlayerEvent to
     * eventDispatcher, and one of kind 3, which writes seconds into the countdown.
     */
    internal val quartileTracker: VideoQuartileTracker by lazy { createQuartileTracker(this) }

    // Last known playback position; negative until playback has started
    internal var resumePosition: Duration = (-1).toDuration(DurationUnit.SECONDS)

    internal val isSkipDialogShown = false

    /**
     * Declared before playerView because that initializer attaches this player.
     */
    @JvmField val exoPlayer: ExoPlayer = createPlayer(this)
    @JvmField val playerView: PlayerView = PlayerView(context)
        .apply {
            player = exoPlayer
            useController = false
            setOnTouchListener(TapDetector(this@VideoAdView))
        }
    override val adView: View = playerView

    init {
        // -1 is MATCH_PARENT, so the ad fills its parent in both directions.
        setLayoutParams(RelativeLayout.LayoutParams(-1, -1))
        addView(playerView)
        setBackgroundColor(Color.BLACK)
    }

    override val friendlyObstructions: Map<View, ObstructionReason>
        get() {
            // A new map is built on each read. It declares the countdown as OTHER and the controls
            // as VIDEO_CONTROLS.
            val videoNavigation = videoNavigation
            val map = HashMap<View, ObstructionReason>()
            map.put(videoNavigation.countdown, ObstructionReason.OTHER)
            map.put(videoNavigation.controls, ObstructionReason.VIDEO_CONTROLS)
            return map
        }

    /**
     * Reads the player's duration and volume at each access, so the values follow playback and
     * setMuted.
     */
    override val creativeMetadataContext: CreativeMetadataContext
        get() = CreativeMetadataContext(exoPlayer.duration, exoPlayer.volume)

    /**
     * Called on playback error. VIDEO_CLOSED is sent before release() tears down the player and
     * the view.
     */
    internal fun closePlayerView() {
        videoPlayer.eventDispatcher.invoke(PlayerEvent.VIDEO_CLOSED)
        release()
    }

    internal fun durationMillis(player: ExoPlayer): Duration =
        player.duration.toDuration(DurationUnit.MILLISECONDS)

    /**
     * Subtracts the saved position from the full duration and truncates to whole seconds; before
     * any position is saved, the full duration is used. For example, a duration of 30000 ms with
     * resumePosition 12.5 s gives 17.5 s, returned as 17; with resumePosition negative it returns
     * 30.
     */
    internal fun getVideoLeftSecs(player: ExoPlayer): Int {
        val dur = if (resumePosition.isNegative()) {
            player.duration.toDuration(DurationUnit.MILLISECONDS)
        } else {
            player.duration.toDuration(DurationUnit.MILLISECONDS) - resumePosition
        }
        return dur.toLong(DurationUnit.SECONDS).toInt()
    }

    fun onVideoClicked() {
        if (clickEnabled) {
            videoPlayer.eventDispatcher.invoke(PlayerEvent.VIDEO_CLICKED)
        }
    }

    /**
     * Moves the shared controls and countdown into this view and keeps the countdown hidden until
     * the listener sees READY. It then prepares the cached source, and playback starts by itself
     * because createPlayer set playWhenReady. If no source has arrived yet, nothing is prepared,
     * but VIDEO_PLAY is still sent.
     */
    fun play() {
        val navigation = videoNavigation
        val controls = navigation.controls
        // Detach from any previous parent before adding to this view
        (controls.parent as? ViewGroup)?.removeView(controls)
        val countdown = navigation.countdown
        (countdown.parent as? ViewGroup)?.removeView(countdown)
        addView(controls)
        countdown.setVisibility(View.GONE)
        addView(countdown)
        val source = mediaSource
        if (source != null) {
            // Passing true resets playback to the start of the source.
            exoPlayer.setMediaSource(source, true)
            exoPlayer.prepare()
        }
        videoPlayer.eventDispatcher.invoke(PlayerEvent.VIDEO_PLAY)
    }

    fun pause() {
        val player = exoPlayer
        // Acts only while playing and before completion; after ENDED, resumePosition equals the
        // duration, so the second check fails. It saves the current position for resume(), stops
        // playback and cancels quartile tracking.
        if (player.playWhenReady &&
            resumePosition < player.duration.toDuration(DurationUnit.MILLISECONDS)
        ) {
            playerView.onPause()
            resumePosition = player.currentPosition.toDuration(DurationUnit.MILLISECONDS)
            player.playWhenReady = false
            videoPlayer.eventDispatcher.invoke(PlayerEvent.VIDEO_PAUSED)
            quartileTracker.job?.cancel()
        }
    }

    fun resume() {
        if (endCardLoaded) return
        val pos = resumePosition
        // Requires a saved position strictly between zero and the duration. Before any pause
        // (negative) or after completion (equal to the duration) this does nothing.
        if (pos > Duration.ZERO &&
            pos < exoPlayer.duration.toDuration(DurationUnit.MILLISECONDS)
        ) {
            playerView.onResume()
            exoPlayer.seekTo(resumePosition.inWholeMilliseconds)
            exoPlayer.playWhenReady = true
            videoPlayer.eventDispatcher.invoke(PlayerEvent.VIDEO_RESUMED)
            val tracker = quartileTracker
            // The old job is cancelled first so that only one tracking coroutine runs at a time.
            tracker.job?.cancel()
            tracker.job = tracker.scope.launch { tracker.trackQuartiles() }
        }
    }

    /**
     * 0f mutes and 1f restores full volume. The matching event is sent before the volume changes.
     */
    fun setMuted(muted: Boolean) {
        val volume = if (muted) {
            videoPlayer.eventDispatcher.invoke(PlayerEvent.VIDEO_MUTED)
            0f
        } else {
            videoPlayer.eventDispatcher.invoke(PlayerEvent.VIDEO_UNMUTED)
            1f
        }
        exoPlayer.setVolume(volume.toFloat())
    }

    /**
     * Player stop and release are launched on the main thread, and the end card is dismissed right
     * away. The scope is cancelled only in the last launched block, after this view has left its
     * parent.
     */
    fun release() {
        scope.launch(Dispatchers.Main) {
            exoPlayer.stop()
            exoPlayer.release()
        }
        quartileTracker.job?.cancel()
        val renderer = endCardRenderer
        if (renderer != null) {
            renderer.dismiss()
        }
        scope.launch(Dispatchers.Main) {
            (parent as? ViewGroup)?.removeView(this@VideoAdView)
            scope.cancel()
        }
    }

    /**
     * Runs once. It builds a renderer on this view's scope, loads url into it, stops the video and
     * quartile tracking, then adds the renderer's view full-size above the player. Because
     * endCardLoaded is then set, resume() also returns early, so the video cannot restart under
     * the end card.
     */
    fun loadEndCard(url: String) {
        if (endCardLoaded) return
        val renderer = RendererController(
            scope,
            AdPlacement.INLINE,
            rendererSettings,
            MultiAdapter(this@VideoAdView, 15),
        )
        renderer.shareTo(context as Activity, url)
        endCardRenderer = renderer
        endCardLoaded = true
        playerView.getVideoSurfaceView()?.setBackgroundColor(Color.BLACK)
        scope.launch(Dispatchers.Main) {
            exoPlayer.stop()
        }
        quartileTracker.job?.cancel()
        val renderer2 = endCardRenderer
        val createdView = renderer2?.createView(context as Activity)
        val previouslySet = createdView?.apply {
            setLayoutParams(RelativeLayout.LayoutParams(-1, -1))
        }
        endCardView = previouslySet
        val view = endCardView
        if (view != null) addView(view)
    }

    companion object {

        fun createQuartileTracker(owner: VideoAdView): VideoQuartileTracker =
            VideoQuartileTracker(
                owner.exoPlayer,
                owner.scope,
                VideoCallbackAdapter(owner, 2),
                VideoCallbackAdapter(owner, 3),
            )

        /**
         * Reached through a callback of kind 1 when caching fails; it sends VIDEO_PRELOAD_FAILED.
         */
        fun onPreloadFailed(owner: VideoAdView, cause: Throwable) {
            val videoAdView = owner
            videoAdView.videoPlayer.eventDispatcher.invoke(PlayerEvent.VIDEO_PRELOAD_FAILED)
            cause.message
        }

        /**
         * Reached through a callback of kind 0. It stores the source for play(), sends
         * VIDEO_CACHING_ENDED then VIDEO_PRELOADED, and finally sends code 0 to resultReceiver.
         */
        fun onPreloaded(owner: VideoAdView, it: MediaSource) {
            val videoAdView = owner
            videoAdView.mediaSource = it
            videoAdView.videoPlayer.eventDispatcher.invoke(PlayerEvent.VIDEO_CACHING_ENDED)
            videoAdView.videoPlayer.eventDispatcher.invoke(PlayerEvent.VIDEO_PRELOADED)
            videoAdView.resultReceiver.send(0, null)
        }

        /** The view's player: it plays once ready, and its listener reports READY and ENDED to [view] (ProviderLambda's other kind). */
        @JvmStatic
        fun createPlayer(view: VideoAdView): ExoPlayer = ExoPlayer.Builder(view.context).build()
            .apply {
                playWhenReady = true
                addListener(VideoPlayerListener(view, this))
            }
    }
}
