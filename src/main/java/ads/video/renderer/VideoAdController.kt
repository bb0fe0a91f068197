/*
 * Turns video player events into tracking calls, result codes for a receiver, and calls on an
 * optional measurement session manager. Every event passed to onPlayerEvent is first re-emitted on
 * a shared flow and then, only if tracker is set, handled by one branch of a when. That branch
 * passes URL lists from tracker to MultiAdapter.deleteFiles, sends numbered results to
 * rendererResultReceiver, and launches session calls on the manager's own scope. rendererView must
 * be assigned before LOADED, volume, FULLSCREEN_TRACK and APP_CLOSE events reach it, and creative
 * before LOADED or CLICKED, or those branches do nothing.
 */
package ads.video.renderer

import ads.tracking.setupAdSession
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.bridge.MultiAdapter
import com.ixtenix.inventory.renderer.common.RendererSettings
import endcard.EndCardData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import ads.tracking.OmSessionManager
import app.overlay.VideoAdView
import vast.VastParser
import app.misc.PlayerEvent
import app.fullscreen2.ActivityLauncher
import app.fullscreen2.EventSender
import vast.media.AspectSlot
import vast.media.VastMediaConfig
import app.xml.TrackingEvent

/**
 * vastXmlContentParser is taken as a parameter but is not stored, and the class has no init block
 * that uses it.
 */
class VideoAdController(
    private val activity: Activity,
    vastXmlContentParser: VastParser,
    val aspectSlot: AspectSlot,
    private val eventSender: OmSessionManager? = null,
    private val rendererSettings: RendererSettings,
    val rendererResultReceiver: EventSender,
) {

    /**
     * Starts true, is set false on APP_PAUSE and true again on APP_RESUME.
     */
    var playing: Boolean = true
    /**
     * Only APP_CLOSE sets this, and nothing in this class resets it.
     */
    var skipped: Boolean = false
    /**
     * A null value makes LOADED skip the session setup and CLICKED skip the click-through.
     */
    var creative: VastMediaConfig? = null
    /**
     * Reading this before it is assigned throws. FULLSCREEN_TRACK and APP_CLOSE read it whenever
     * tracker is set, and LOADED and the volume events read it only when eventSender is present.
     */
    internal lateinit var rendererView: VideoAdView
    /**
     * While null, onPlayerEvent only emits to the flow and returns before the when, so no
     * tracking, result or session call happens.
     */
    var tracker: MultiAdapter? = null
    /**
     * When set, it is added to the friendly obstructions with the q3.e.CLOSE_AD tag during LOADED.
     */
    var closeView: View? = null
    private val endCard = lazy { EndCardData() }
    /**
     * Main.immediate lets an emit launched from the main thread start at once, without being
     * posted to the next loop pass.
     */
    private val scope = lazy { CoroutineScope(Dispatchers.Main.immediate) }
    /**
     * Emit uses MutableSharedFlow's defaults: it keeps no replay, so an event emitted while nobody
     * collects is dropped, and emit suspends until each current collector has taken it.
     */
    val playerEvents = lazy { MutableSharedFlow<PlayerEvent>() }
    /**
     * First access creates the EndCardData instance. FINISHED_RENDERER and APP_CLOSE then read
     * html and view from that same object.
     */
    val endCardData: EndCardData get() = endCard.value
    /** Emits when the video has played to its end, as the fullscreen controller waits for it. */
    val stateFlow: kotlinx.coroutines.flow.Flow<PlayerEvent>
        get() = playerEvents.value.filter { it == PlayerEvent.FINISHED_RENDERER }
    /**
     * Getting this creates the scope on first use, which happens on the first onPlayerEvent call.
     */
    private val coroutineScope get() = scope.value


    fun onPlayerEvent(event: PlayerEvent) {
        // The emit is launched before the tracker check, so collectors of playerEvents and
        // stateFlow receive events even when tracker is null.
        coroutineScope.launch { playerEvents.value.emit(event) }
        if (tracker == null) return
        when (event) {
            PlayerEvent.LOADED -> {
                // This local copy of the mutable property lets the null check smart-cast it for
                // the call inside the coroutine.
                val creative = creative
                if (creative != null && eventSender != null) {
                    val adView = rendererView.adView
                    // plus gives the right-hand entry priority, so if closeView is already among
                    // the friendly obstructions, its value is replaced by the CLOSE_AD tag.
                    val obstructions = rendererView.friendlyObstructions
                        .plus(closeView?.let { mapOf(it to q3.e.CLOSE_AD) } ?: emptyMap())
                    eventSender.scope.launch {
                        // Copying into a LinkedHashMap keeps the order of the views as they were
                        // merged.
                        eventSender.setupAdSession(creative, adView, LinkedHashMap<View, Any>(obstructions))
                    }
                }
            }

            PlayerEvent.CLICKED -> {
                // A null or empty click-through URL ends the branch, so no tracking or result is
                // sent.
                creative?.mediaClickThrough?.let { url ->
                    if (url.isNotEmpty()) {
                        // If parsing throws, getOrNull gives null and the rest of the click
                        // handling is skipped, including the result code 4.
                        runCatching {
                            Uri.parse(url)
                        }.getOrNull()?.let { uri ->
                            ActivityLauncher.openUri(activity, uri, rendererSettings)
                            tracker?.let { MultiAdapter.deleteFiles((it.target as VastMediaConfig?)!!.mediaClickTracking) }
                            // Result code 4 is also sent for END_CARD_CLICKED.
                            rendererResultReceiver.send(4, null)
                            if (eventSender != null) {
                                eventSender.mediaEvents?.let { mediaEvents ->
                                    eventSender.scope.launch { eventSender.trackClick(mediaEvents) }
                                }
                            }
                        }
                    }
                }
            }

            // This branch passes no tracking URLs and only sends result code 1 with a bundle
            // filled by e.m.
            PlayerEvent.ERROR_TIMEOUT -> {
                val result = Bundle()
                com.bumptech.glide.e.m(result, null, "Video preload failed")
                rendererResultReceiver.send(1, result)
            }

            // BUFFERED uses getListeners for START and CREATIVE_VIEW, while DELETE_CACHE passes
            // getCachedList for the same two events.
            PlayerEvent.BUFFERED -> {
                tracker?.let {
                    MultiAdapter.deleteFiles(it.getListeners(TrackingEvent.START))
                    MultiAdapter.deleteFiles(it.getListeners(TrackingEvent.CREATIVE_VIEW))
                }
            }

            PlayerEvent.ERROR_GENERIC -> {
                tracker?.let { MultiAdapter.deleteFiles((it.target as VastMediaConfig?)!!.errorUrls) }
                val extras = Bundle()
                com.bumptech.glide.e.m(extras, null, "VideoPlayer error")
                rendererResultReceiver.send(3, extras)
            }

            PlayerEvent.END_CARD_CLICKED -> {
                rendererResultReceiver.send(4, null)
                tracker?.let {
                    (it.target as VastMediaConfig?)!!.companion?.let { companionAd ->
                        MultiAdapter.deleteFiles(companionAd.companionClickTrackings)
                    }
                }
            }

            PlayerEvent.PRESSED_BACK_BUTTON -> {
                tracker?.let { MultiAdapter.deleteFiles(it.getListeners(TrackingEvent.CLOSE)) }
            }

            // This is the only event that stateFlow lets through. Result code 5 is sent before the
            // COMPLETE list and the completion call.
            PlayerEvent.FINISHED_RENDERER -> {
                rendererResultReceiver.send(5, null)
                tracker?.let { MultiAdapter.deleteFiles(it.getCachedList(TrackingEvent.COMPLETE)) }
                if (eventSender != null) {
                    eventSender.mediaEvents?.let { mediaEvents ->
                        eventSender.scope.launch { eventSender.completeMediaAdEvent(mediaEvents) }
                    }
                }

                // The end card is loaded only when html is present. If view is null, loadEndCard
                // is skipped and addObstruction still gets a null container.
                if (endCardData.html != null) {
                    endCardData.apply {
                        html?.let {
                            view?.loadEndCard(it)
                        }

                        if (eventSender != null) {
                            val container = view?.endCardView
                            eventSender.sessionContext?.let { adSession ->
                                eventSender.scope.launch { eventSender.addObstruction(adSession, container) }
                            }
                        }
                    }
                }
            }

            PlayerEvent.DELETE_CACHE -> {
                tracker?.let {
                    MultiAdapter.deleteFiles(it.getCachedList(TrackingEvent.CREATIVE_VIEW))
                    MultiAdapter.deleteFiles(it.getCachedList(TrackingEvent.START))
                }
            }

            // The volume is read here, before launch, so the coroutine reports the value from the
            // time of the event. VOLUME_ON below does the same with the UNMUTE list.
            PlayerEvent.VOLUME_OFF -> {
                tracker?.let { MultiAdapter.deleteFiles(it.getCachedList(TrackingEvent.MUTE)) }
                if (eventSender != null) {
                    val volume = rendererView.creativeMetadataContext.volume
                    eventSender.mediaEvents?.let { mediaEvents ->
                        eventSender.scope.launch { eventSender.trackVolumeChange(mediaEvents, volume) }
                    }
                }
            }

            PlayerEvent.VOLUME_ON -> {
                tracker?.let { MultiAdapter.deleteFiles(it.getCachedList(TrackingEvent.UNMUTE)) }
                if (eventSender != null) {
                    val volume = rendererView.creativeMetadataContext.volume
                    eventSender.mediaEvents?.let { mediaEvents ->
                        eventSender.scope.launch { eventSender.trackVolumeChange(mediaEvents, volume) }
                    }
                }
            }

            // Result code 2 is sent first, then the impression URLs and the FULLSCREEN list are
            // passed to deleteFiles.
            PlayerEvent.FULLSCREEN_TRACK -> {
                rendererResultReceiver.send(2, null)
                tracker?.let {
                    MultiAdapter.deleteFiles((it.target as VastMediaConfig?)!!.impressionUrls)
                    MultiAdapter.deleteFiles(it.getCachedList(TrackingEvent.FULLSCREEN))
                }
                // Duration is read even when eventSender is null, so rendererView must be assigned
                // for this event whenever tracker is set.
                val duration: Float = rendererView.creativeMetadataContext.duration
                if (eventSender != null) {
                    val volume = rendererView.creativeMetadataContext.volume
                    eventSender.mediaEvents?.let { mediaEvents ->
                        eventSender.scope.launch { eventSender.startMediaAdEvent(mediaEvents, duration, volume) }
                    }
                }
            }

            // The CLOSE cached list is used here, while PRESSED_BACK_BUTTON passes the CLOSE
            // listeners from getListeners.
            PlayerEvent.LIFE_CYCLE_ON_DESTROY -> {
                tracker?.let { MultiAdapter.deleteFiles(it.getCachedList(TrackingEvent.CLOSE)) }
                if (eventSender != null) {
                    eventSender.scope.launch { eventSender.finishAdSession() }
                }
            }

            // APP_CLOSE hides the skip and countdown views and then runs the same end card steps
            // as FINISHED_RENDERER. It does not send result code 5 or the COMPLETE list.
            PlayerEvent.APP_CLOSE -> {
                skipped = true
                tracker?.let { MultiAdapter.deleteFiles(it.getCachedList(TrackingEvent.SKIP)) }
                val videoNavigation = rendererView.videoNavigation
                videoNavigation.skipView.visibility = View.GONE
                videoNavigation.countdownView.visibility = View.GONE

                if (eventSender != null) {
                    eventSender.mediaEvents?.let { mediaEvents ->
                        eventSender.scope.launch { eventSender.skippedMediaAdEvent(mediaEvents) }
                    }
                }
                if (endCardData.html != null) {
                    endCardData.apply {
                        html?.let {
                            view?.loadEndCard(it)
                        }
                        if (eventSender != null) {
                            val container = view?.endCardView
                            eventSender.sessionContext?.let { adSession ->
                                eventSender.scope.launch { eventSender.addObstruction(adSession, container) }
                            }
                        }
                    }
                }
            }

            // Each media call below is made only when the session manager exists and its
            // mediaEvents is not null.
            PlayerEvent.APP_PAUSE -> {
                playing = false
                tracker?.let { MultiAdapter.deleteFiles(it.getCachedList(TrackingEvent.PAUSE)) }
                if (eventSender != null) {
                    eventSender.mediaEvents?.let { mediaEvents ->
                        eventSender.scope.launch { eventSender.pauseMediaAdEvent(mediaEvents) }
                    }
                }
            }

            PlayerEvent.APP_RESUME -> {
                playing = true
                tracker?.let { MultiAdapter.deleteFiles(it.getCachedList(TrackingEvent.RESUME)) }
                if (eventSender != null) {
                    eventSender.mediaEvents?.let { mediaEvents ->
                        eventSender.scope.launch { eventSender.resumeMediaAdEvent(mediaEvents) }
                    }
                }
            }

            // The three quartile branches differ only in the TrackingEvent list and the manager
            // call they use.
            PlayerEvent.FIRST -> {
                tracker?.let { MultiAdapter.deleteFiles(it.getCachedList(TrackingEvent.FIRST_QUARTILE)) }
                if (eventSender != null) {
                    eventSender.mediaEvents?.let { mediaEvents ->
                        eventSender.scope.launch { eventSender.firstMediaAdEvent(mediaEvents) }
                    }
                }
            }

            PlayerEvent.MID -> {
                tracker?.let { MultiAdapter.deleteFiles(it.getCachedList(TrackingEvent.MIDPOINT)) }
                if (eventSender != null) {
                    eventSender.mediaEvents?.let { mediaEvents ->
                        eventSender.scope.launch { eventSender.midMediaAdEvent(mediaEvents) }
                    }
                }
            }

            PlayerEvent.THIRD -> {
                tracker?.let { MultiAdapter.deleteFiles(it.getCachedList(TrackingEvent.THIRD_QUARTILE)) }
                if (eventSender != null) {
                    eventSender.mediaEvents?.let { mediaEvents ->
                        eventSender.scope.launch { eventSender.trackThirdQuartile(mediaEvents) }
                    }
                }
            }

            else -> Unit
        }
    }

}
