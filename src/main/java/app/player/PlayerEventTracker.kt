package app.player

import android.os.SystemClock
import app.storage2.Tracker2
import app.storage2.TrackerAction
import app.storage2.VideoGalleryTrackerImpl
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryEvents
import events.AnalyticsEvent

/**
 * Bridges player callbacks into VideoGalleryTrackerImpl state and analytics. Every handler casts
 * tracker, so any other Tracker2 implementation throws ClassCastException.
 */
class PlayerEventTracker(
    val player: P3.c,
    val tracker: Tracker2,
    var mediaId: String,
    val onPlaylistItemEvent: (String) -> Unit = {},
) : V3.T_2, V3.S_2, V3.F_2, V3.c0_2, V3.W_2, V3.n_2, V3.g_2, V3.d_2, V3.l, V3.h, U3.L_2 {
    // Passed as playlistId to startVideo on each playlist item event. It stays null unless the
    // owner sets it.
    var playlistItemId: String? = null

    init {
        // registers this listener for the player's event types
        (player as A3.d_2).b(this, 50, 51, 9, 57, 49, 20, 41, 23, 39, 31, 28, 38, 32)
    }

    // Must list the same event types as the init registration, so no callback stays registered on
    // this tracker.
    fun unregister() {
        (player as A3.d_2).d(this, 50, 51, 9, 57, 49, 20, 41, 23, 39, 31, 28, 38, 32)
    }

    override fun c(adSkippedEvent: U3.p_2) {
        // mediaId is copied to a local first, so inside the apply blocks the name is not resolved
        // against the tracker or ads receivers.
        val videoId = mediaId
        (tracker as VideoGalleryTrackerImpl).apply {
            ads?.apply {
                // Elapsed time is refreshed before it is reported and saved, so the skip carries
                // the time up to now.
                updateElapsedTime()

                analytics.sendSnapshot(
                    AnalyticsEvent(
                        viewType = "vg-ad-info",
                        kind = "skip",
                        duration = elapsedTime,
                        label = type.orEmpty(),
                        videoId = videoId,
                        sequence = sequence,
                        playlistId = video?.playlistId,
                    )
                )

                repository.saveAds(this)
            }
        }
    }

    override fun e(adImpressionEvent: U3.h) {
        val adType = A0.g_2.n(adImpressionEvent.b)
        val videoId = mediaId
        (tracker as VideoGalleryTrackerImpl).apply {
            ads?.apply {
                // Resetting elapsedTime and resumedAt starts timing this ad. Later skip and click
                // events measure from here.
                elapsedTime = 0
                resumedAt = SystemClock.elapsedRealtime()
                type = adType
                // Each mid-roll impression adds one, so three give midRolls = 3. Pre and post are
                // only flags, and any other type changes only type.
                when (adType) {
                    "PRE" -> preRoll = true
                    "MID" -> midRolls++
                    "POST" -> postRoll = true
                }

                repository.saveAds(this)
            }

            // The impression is sent even when ads is null, unlike skip and click.
            analytics.sendSnapshot(
                AnalyticsEvent(
                    viewType = "vg-ad",
                    kind = "impression",
                    label = adType,
                    videoId = videoId,
                    sequence = sequence,
                    playlistId = video?.playlistId,
                )
            )
        }
    }

    override fun f(pauseEvent: U3.W_2) {
        when (pauseEvent.b) {
            1, 2, 3, 4, 5, 6 -> {
                (tracker as VideoGalleryTrackerImpl).apply {
                    video?.isPlaying = false
                }
            }

            else -> throw NullPointerException()
        }
    }

    override fun h(adClickEvent: U3.d_2) {
        val videoId = mediaId
        (tracker as VideoGalleryTrackerImpl).apply {
            // Set before the ads check, so a click marks ads as shown even with no ads record.
            adsShown = true

            ads?.apply {
                updateElapsedTime()

                analytics.sendSnapshot(
                    AnalyticsEvent(
                        viewType = "vg-ad",
                        kind = "click",
                        duration = elapsedTime,
                        label = type.orEmpty(),
                        videoId = videoId,
                        sequence = sequence,
                        playlistId = video?.playlistId,
                    )
                )

                repository.saveAds(this)
            }
        }
    }

    override fun l(adPlayEvent: U3.m_2) {
    }

    override fun q(completeEvent: U3.E_2) {
        (tracker as VideoGalleryTrackerImpl).apply {
            // onFinished gets the closeVideo result at most once, because it is cleared right
            // after.
            if (A0.i_2.n(url)) {
                onFinished?.invoke(closeVideo(TrackerAction.Complete))
                onFinished = null
            } else {
                sendFinishEvent(
                    action = TrackerAction.Complete,
                )
            }
        }
    }

    override fun t(adErrorEvent: U3.g_2) {
        val videoId = mediaId
        (tracker as VideoGalleryTrackerImpl).apply {
            closePending = true

            analytics.sendSnapshot(
                AnalyticsEvent(
                    viewType = "vg-ad-info",
                    kind = "error",
                    payload = jsonParser.toJsonClass(VideoGalleryEvents.Error.ErrorData::class.java, VideoGalleryEvents.Error.ErrorData(adErrorEvent.c.toString())),
                    label = adErrorEvent.b.toString(),
                    videoId = videoId,
                    sequence = sequence,
                    playlistId = video?.playlistId,
                )
            )
        }
    }

    override fun x(playEvent: U3.Z_2) {
        // The player duration is truncated by toInt before it is stored.
        val duration = (playEvent.a as A3.d_2).e_2.i.toInt()
        val videoId = mediaId
        (tracker as VideoGalleryTrackerImpl).apply {
            video?.apply {
                // Duration is recorded only when the media changes, so resuming the same video
                // keeps the stored value.
                if (
                    this.videoId != videoId
                ) {
                    this.videoId = videoId
                    this.duration = duration.toLong()
                }
                isPlaying = true
            }
        }
    }

    override fun y(timeEvent: U3.m0_2) {
        (tracker as VideoGalleryTrackerImpl).apply {
            video?.apply {
                if (!isPlaying) {
                    return
                }
                // A tick is ignored while paused, with zero duration, at position 0, or at the
                // last position. Positions are truncated, so 12.3 and 12.8 both give 12 and the
                // second is skipped.
                if (timeEvent.c == 0.0) {
                    return
                }
                val dur: Long = timeEvent.c.toLong()
                val pos = timeEvent.b.toLong()
                if (pos == lastPosition || pos == 0L) {
                    return
                }
                lastPosition = pos

                // Each accepted tick counts as one second watched.
                secondsWatched++
                maxPointsSeen.add(pos.toInt())
                session?.let { it.totalPlayTime++ }

                // Play is reported once, after three counted ticks.
                if (!playEventSent && secondsWatched.toInt() >= 3) {
                    val videoID = video?.videoId.orEmpty()
                    val playlistId = video?.playlistId.orEmpty()
                    val previousVideoId = video?.previousVideoId.orEmpty()

                    analytics.sendSnapshot(
                        AnalyticsEvent(
                            viewType = "vg-video",
                            kind = "play",
                            payload = jsonParser.toJsonClass(VideoGalleryEvents.Play.PlayData::class.java, VideoGalleryEvents.Play.PlayData(previousVideoId)),
                            label = trigger.kind,
                            videoId = videoID,
                            sequence = sequence,
                            playlistId = playlistId,
                        )
                    )
                    playEventSent = true

                    session?.uniqueVideos?.add(videoId.orEmpty())
                }
                // Complete is reported once, when the count of watched ticks is within 10 of the
                // duration. For a duration of 120 that is tick 110, whatever the position.
                if (!completeEventSent && secondsWatched >= dur - 10) {
                    val duration = video?.duration ?: 0L
                    // toString on a null id gives the text "null", while the play event uses an
                    // empty string.
                    val videoId = video?.videoId.toString()

                    analytics.sendSnapshot(
                        AnalyticsEvent(
                            viewType = "vg-video",
                            kind = "complete",
                            duration = duration,
                            videoId = videoId,
                            sequence = sequence,
                            playlistId = video?.playlistId,
                        )
                    )

                    completeEventSent = true
                    session?.let { it.completedVideos++ }
                }
                // State is persisted after every accepted tick.
                persistState()
            }
        }
    }

    override fun z(playlistItemEvent: U3.d0_2) {
        val item = playlistItemEvent.c
        val playlistItemId = item.f
        // Items without an id are ignored. Otherwise the tracker starts the video before the
        // callback runs.
        playlistItemId?.let { id ->
            val videoId = this@PlayerEventTracker.mediaId

            (tracker as VideoGalleryTrackerImpl).apply {
                startVideo(
                    playlistId = this@PlayerEventTracker.playlistItemId,
                    trigger = null,
                    videoId = videoId,
                )
            }

            onPlaylistItemEvent.invoke(id)
        }
    }
}
