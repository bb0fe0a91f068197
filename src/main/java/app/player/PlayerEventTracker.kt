/*
 * Turns player events into tracker state and analytics snapshots. Ad events update the tracker's
 * ad record, send a snapshot and save the record. Playback events mark the video as playing or
 * paused and count watched ticks, and completion closes or finishes the video. Listeners for a
 * fixed list of event ids are added in init, and unregister removes the same list. mediaId is read
 * each time an event arrives, so changing it sends later events to the new video.
 */
package app.player

import android.os.SystemClock
import app.animation.PlayerController
import app.ads.AdEnums
import app.player.action.ItemEvent
import app.player.action.LoopEvent
import app.player.action.OffsetEvent
import app.player.action.PlaylistItemEvent
import app.player.action.ProgressEvent
import app.player.action.ReadyEvent
import app.player.action.ResumeEvent
import app.player.action.RangeEvent
import app.player.action.SubtitleEvent
import app.player.action.TextEvent
import app.storage2.Tracker2
import app.storage2.TrackerAction
import app.storage2.VideoGalleryTrackerImpl
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryEvents
import events.AnalyticsEvent
import related.listener.AdBreakListener
import related.listener.AdPodListener
import related.listener.ConfigListener
import related.listener.LoopListener
import related.listener.PlaylistListener
import related.listener.ReadyListener
import related.listener.RangeListener
import related.listener.TextListener
import related.listener.ThumbListener
import related.listener.VisibilityListener

class PlayerEventTracker(
    val player: P3.c,
    val tracker: Tracker2,
    var mediaId: String,
    val onPlaylistItemEvent: (String) -> Unit = {},
) : ConfigListener, VisibilityListener, ReadyListener, RangeListener, PlaylistListener, LoopListener, AdPodListener, ThumbListener, TextListener, AdBreakListener {
    // onPlaylistItem passes this as the playlist id to startVideo.
    var playlistItemId: String? = null

    init {
        // registers this listener for the player's event types
        (player as A3.d_2).addAllListeners(this, 50, 51, 9, 57, 49, 20, 41, 23, 39, 31, 28, 38, 32)
    }

    // This must pass the same id list as init, or some registrations stay attached to the player.
    fun unregister() {
        (player as A3.d_2).removeListeners(this, 50, 51, 9, 57, 49, 20, 41, 23, 39, 31, 28, 38, 32)
    }

    // Records an ad skip. It refreshes the elapsed time before reading it into the snapshot, then
    // saves the ad record. Without an ad record it does nothing.
    override fun onLoop(adSkippedEvent: LoopEvent) {
        val videoId = mediaId
        (tracker as VideoGalleryTrackerImpl).apply {
            ads?.apply {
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

    // Starts a new ad. It resets the elapsed time, stamps resumedAt with a monotonic clock and
    // counts the position: two MID impressions leave midRolls at 2, while PRE and POST only set
    // flags. The impression snapshot is sent even when there is no ad record.
    override fun onItem(adImpressionEvent: ItemEvent) {
        val adType = AdEnums.getAdPositionName(adImpressionEvent.itemId)
        val videoId = mediaId
        (tracker as VideoGalleryTrackerImpl).apply {
            ads?.apply {
                elapsedTime = 0
                resumedAt = SystemClock.elapsedRealtime()
                type = adType
                when (adType) {
                    "PRE" -> preRoll = true
                    "MID" -> midRolls++
                    "POST" -> postRoll = true
                }

                repository.saveAds(this)
            }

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

    // Progress values 1 to 6 mark the video as not playing, so onRange ignores ticks until
    // onResume sets it playing again.
    override fun onProgress(pauseEvent: ProgressEvent) {
        when (pauseEvent.progress) {
            1, 2, 3, 4, 5, 6 -> {
                (tracker as VideoGalleryTrackerImpl).apply {
                    video?.isPlaying = false
                }
            }

            else -> throw NullPointerException()
        }
    }

    // Records an ad click. It sets adsShown even when there is no ad record. If a record exists,
    // it sends a click snapshot with the refreshed elapsed time and saves the record.
    override fun onSubtitle(adClickEvent: SubtitleEvent) {
        val videoId = mediaId
        (tracker as VideoGalleryTrackerImpl).apply {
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

    override fun onOffset(adPlayEvent: OffsetEvent) {
    }

    // With a non-empty url, it closes the video as Complete and hands the result to onFinished. It
    // then clears onFinished, so a later event cannot call it twice. Otherwise it sends a finish
    // event directly.
    override fun onReady(completeEvent: ReadyEvent) {
        (tracker as VideoGalleryTrackerImpl).apply {
            if (url.isNotEmpty()) {
                onFinished?.invoke(closeVideo(TrackerAction.Complete))
                onFinished = null
            } else {
                sendFinishEvent(
                    action = TrackerAction.Complete,
                )
            }
        }
    }

    // Records an ad error and sets closePending. The payload comes from the event's language and
    // the label from its text.
    override fun onText(adErrorEvent: TextEvent) {
        val videoId = mediaId
        (tracker as VideoGalleryTrackerImpl).apply {
            closePending = true

            analytics.sendSnapshot(
                AnalyticsEvent(
                    viewType = "vg-ad-info",
                    kind = "error",
                    payload = jsonParser.toJsonClass(VideoGalleryEvents.Error.ErrorData::class.java, VideoGalleryEvents.Error.ErrorData(adErrorEvent.language.toString())),
                    label = adErrorEvent.text.toString(),
                    videoId = videoId,
                    sequence = sequence,
                    playlistId = video?.playlistId,
                )
            )
        }
    }

    // Marks the video as playing. Only when mediaId differs from the tracked id does it switch the
    // id and take the duration from the context's config store. The context must be a
    // PlayerController, or the cast throws before any state changes.
    override fun onResume(playEvent: ResumeEvent) {
        val duration = (playEvent.context as PlayerController).configStore.duration.toInt()
        val videoId = mediaId
        (tracker as VideoGalleryTrackerImpl).apply {
            video?.apply {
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

    // Each call with a new nonzero position counts as one tick and adds one to secondsWatched, so
    // the count is of distinct ticks rather than measured time.
    override fun onRange(timeEvent: RangeEvent) {
        (tracker as VideoGalleryTrackerImpl).apply {
            video?.apply {
                // A tick is ignored while paused, when the duration is zero, at position zero or
                // when the position repeats, so duplicate ticks do not raise the count.
                if (!isPlaying) {
                    return
                }
                if (timeEvent.maximum == 0.0) {
                    return
                }
                val dur: Long = timeEvent.maximum.toLong()
                val pos = timeEvent.minimum.toLong()
                if (pos == lastPosition || pos == 0L) {
                    return
                }
                lastPosition = pos

                secondsWatched++
                maxPointsSeen.add(pos.toInt())
                session?.let { it.totalPlayTime++ }

                // The play snapshot is sent once, when secondsWatched reaches 3. playEventSent
                // then blocks repeats, and the video is added to the session's unique set.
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
                // Completion fires when the tick count comes within 10 of the duration. For
                // example, a 100-second range completes at 90 ticks, and a range of 10 or less
                // completes on its first counted tick.
                if (!completeEventSent && secondsWatched >= dur - 10) {
                    val duration = video?.duration ?: 0L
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
                // State is saved after every counted tick, whether or not a snapshot was sent.
                persistState()
            }
        }
    }

    // This runs only when the item's f is non-null. It then starts tracking the current mediaId,
    // with playlistItemId as the playlist and no trigger, and passes the item id to
    // onPlaylistItemEvent.
    override fun onPlaylistItem(playlistItemEvent: PlaylistItemEvent) {
        val item = playlistItemEvent.item
        val playlistItemId = item.f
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
