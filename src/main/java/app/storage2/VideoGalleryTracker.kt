/*
 * Tracks one video gallery session with its screens, videos and ads, and reports each step as an
 * analytics snapshot. startSession numbers the session from a stored counter and creates it.
 * openScreen, startVideo and closeVideo report moves inside the session, and sendFinishEvent sends
 * each video's finish event at most once. endSession reports the exit and clears the stored state.
 * The session, screen and ads keep their own elapsed time, which onPause closes and saves through
 * the repository and onResume restarts, both only while the source is set and isn't ExternalApp.
 */
package app.storage2

import android.os.SystemClock
import androidx.core.content.edit
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.Analytics
import events.AnalyticsEvent
import app.ads.CoroutineProvider
import app.network2.JsonParser
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryEvents
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker.Screen as VideoGalleryScreen
import com.ixtenix.felis.videogallery.core.tracker.model.Ads
import com.ixtenix.felis.videogallery.core.tracker.model.Screen
import com.ixtenix.felis.videogallery.core.tracker.model.Session
import com.ixtenix.felis.videogallery.core.tracker.model.Video
import com.ixtenix.felis.videogallery.core.tracker.model.VideoFinishData
import kotlinx.coroutines.CoroutineScope
import java.net.URI

internal class VideoGalleryTracker(
    val analytics: Analytics,
    val jsonParser: JsonParser,
    val repository: VideoGalleryRepository,
    val scope: CoroutineScope
) : GalleryTracker, DefaultLifecycleObserver {
    /**
     * When this is null or ExternalApp, onPause and onResume do nothing. It is set by startSession
     * and restore and cleared by endSession.
     */
    var source: TrackerSource? = null
    /**
     * Session number read from and written back to video-gallery-sequence by startSession;
     * endSession does not reset it.
     */
    var sequence: Long = 0L
    var session: Session? = null
    var screen: Screen? = null
    var video: Video? = null
    var ads: Ads? = null

    /**
     * While this is true, onPause leaves the ads' elapsed time alone; onResume sets it back to
     * false.
     */
    var adsShown: Boolean = false

    /**
     * Read together with referrer by exitAfterDelay to decide whether the delayed close goes
     * ahead.
     */
    var closePending: Boolean = false
    var url: String = ""
    var referrer: String = ""
    /**
     * exitAfterDelay invokes this with closeVideo's JSON and then sets it to null; endSession also
     * nulls it.
     */
    var onFinished: ((String) -> Unit)? = null
    var trigger: ScreenType = ScreenType.PlayButton

    /**
     * A finish event goes out at most once per Video: only after its play event, and never again
     * once finishEventSent is set. uniqueVideoSecondsPlayed is the size of maxPointsSeen, so 3
     * entries give 3.
     */
    fun sendFinishEvent(action: TrackerAction) {
        video?.run {
            if (this.playEventSent && !this.finishEventSent) {
                // Pre-roll and post-roll are flags counted as 0 or 1; mid-rolls are passed on as a
                // count.
                val finishData = VideoGalleryEvents.Finish.FinishData(
                    preRolls = if (ads?.preRoll == true) 1L else 0L,
                    midRolls = ads?.midRolls ?: 0L,
                    postRoll = if (ads?.postRoll == true) 1L else 0L,
                    uniqueVideoSecondsPlayed = video?.maxPointsSeen?.size?.toLong() ?: 0L,
                )

                analytics.sendSnapshot(
                    AnalyticsEvent(
                        screenSource = "vg-video",
                        action = "finish",
                        value = this.videoId.orEmpty(),
                        secondValue = sequence,
                        label = action.label,
                        timeSpent = secondsWatched,
                        thirdValue = this.duration,
                        fourValue = if (this.completeEventSent) "true" else "false",
                        fiveValue = jsonParser.toJsonClass(
                            VideoGalleryEvents.Finish.FinishData::class.java,
                            finishData
                        ),
                    )
                )

                this.finishEventSent = true
            }
        }
    }

    fun closeVideo(action: TrackerAction): String {
        sendFinishEvent(action)
        // With no video, sendFinishEvent above does nothing and this line throws.
        if (this.video == null) throw IllegalStateException("Video was null when closing cinema player")
        val finishData = VideoFinishData(
            totalVideoPlayTime = this.video?.secondsWatched ?: 0L,
            uniqueVideoSecondsPlayed = this.video?.maxPointsSeen?.size?.toLong() ?: 0L,
            exitReason = when (action) {
                TrackerAction.Back -> TrackerAction.Manually.label
                TrackerAction.Iap -> TrackerAction.Iap.label
                else -> TrackerAction.Auto.label
            }
        )

        return jsonParser.toJsonClass(VideoFinishData::class.java, finishData)
    }

    fun startSession(
        sessionId: String?,
        msrc: TrackerSource?,
        appId: String?
    ) {
        source = msrc
        // A stored 4 gives sequence 5, which is written back at once, so the next session gets 6
        // even without endSession.
        val current = repository.loadByType<Long>(StorageType.Sequence) ?: 0L
        sequence = current + 1L


        repository.preferences.edit {
            putLong(
                "video-gallery-sequence",
                sequence
            )
        }


        url = sessionId.orEmpty()

        analytics.sendSnapshot(
            AnalyticsEvent(
                screenSource = "vg",
                action = "enter",
                label = sessionId,
                value = appId, // appId
                secondValue = sequence, // sequence
            )
        )

        session = Session(
            url = sessionId,
            source = msrc?.name
        )

        // This runs before the video below is created, so it saves the new session and only a
        // video that already existed.
        persistState()

        if (appId?.startsWith("appinternal://videogallery.example/jw/player") == true) {
            // The URI path splits on "/" with a leading empty part. "/jw/player/a" gives 4 parts
            // and an empty Video, while "/jw/player/a/b" gives 5 parts and videoId "a". Any other
            // count leaves video and ads as they were.
            val parts = URI(appId).path.split("/")
            when (parts.size) {
                4 -> {
                    video = Video()
                    ads = Ads()
                }

                5 -> {
                    video = Video(
                        videoId = parts[3]
                    )
                    ads = Ads()
                }
            }
        }
    }

    fun endSession() {
        // Without a session there is nothing to report or clear, so a second call does nothing.
        if (this.session == null) return

        ads?.run {
            this.updateElapsedTime()
        }

        screen?.run {
            this.updateElapsedTime()
        }

        session?.run {
            this.updateElapsedTime()
        }

        // Off the player, a finish event goes out only when CoroutineProvider.isPresent accepts
        // the session's source. On the player it is always attempted, still subject to
        // sendFinishEvent's own once-only check.
        if (screen?.current != VideoGalleryScreen.Player) {
            if (CoroutineProvider.isPresent(session?.source)) {
                sendFinishEvent(TrackerAction.Exit)
            }
        } else {
            sendFinishEvent(TrackerAction.Exit)
        }


        analytics.sendSnapshot(
            AnalyticsEvent(
                screenSource = "vg",
                action = "exit",
                timeSpent = session?.elapsedTime ?: 0L, // timeSpent
                label = session?.uniqueVideos?.size.toString(), // uniqueVideoAmount
                value = session?.completedVideos.toString(), // completedVideos
                secondValue = sequence, // sequence
                thirdValue = session?.totalPlayTime ?: 0L,

            )
        )

        // The sequence key is kept, so numbering continues into the next session. closePending,
        // url, referrer, trigger and adsShown also keep their values.
        repository.preferences.edit {
            remove("video-gallery-session")
            remove("video-gallery-video")
            remove("video-gallery-ad")
            remove("video-gallery-screen")
        }

        session = null
        screen = null
        video = null
        ads = null
        source = null
        onFinished = null
    }


    override fun onScreenOpen(screen: VideoGalleryScreen, playlistId: String?) = openScreen(screen)

    /** The next video's trigger; its start (startVideo with no trigger) keeps it. */
    override fun onVideoSelected(playlistId: String?, trigger: ScreenType) {
        this.trigger = trigger
    }

    fun openScreen(destination: VideoGalleryScreen) {
        destination.toString()
        // The screen's time is brought up to date first, so the elapsed time reported below covers
        // the screen being left up to now.
        screen?.run {
            updateElapsedTime()
        }
        val current = screen?.current
        val previousElapsed = screen?.elapsedTime

        // Leaving the player ends the current video with SwitchScreen and marks it as not playing.
        if (current == VideoGalleryScreen.Player) {
            sendFinishEvent(TrackerAction.SwitchScreen)
            video?.isPlaying = false
        }

        analytics.sendSnapshot(
            AnalyticsEvent(
                screenSource = "vg",
                action = "screen-open",
                timeSpent = previousElapsed, // timeSpent

                label = current?.name, // previous
                value = destination.name, // dest
                secondValue = sequence, // sequence
            )
        )

        screen = Screen(destination, current)
    }

    fun startVideo(playlistId: String?, trigger: ScreenType?, videoId: String?) {
        // The previous video's finish event must go out before it is replaced. A null trigger
        // keeps the earlier one.
        sendFinishEvent(TrackerAction.NewVideoStart)
        video = Video(videoId = videoId, playlistId = playlistId)
        ads = Ads()
        trigger?.let { this.trigger = it }
    }

    /**
     * After the stored session, video, ads and screen are loaded at start: a session left open by an earlier
     * run gets its source back, so pausing and resuming time it again and its end is reported.
     */
    fun restore() {
        val name = session?.source ?: return
        // A stored name that matches no TrackerSource leaves source null, so pause and resume stay
        // inactive.
        source = TrackerSource.values().firstOrNull { it.name == name }
    }

    fun persistState() {
        session?.run {
            // Closes the running interval and restarts it, so a second call adds only the time
            // since this one. For example, resumedAt 1000 and now 4000 add 3000 ms and set
            // resumedAt to 4000.
            this.elapsedTime += (SystemClock.elapsedRealtime() - this.resumedAt)
            this.resumedAt = SystemClock.elapsedRealtime()
        }

        // Only the session and video are written here; ads and screen are saved by onPause.
        session?.let {
            val sessionStr = repository.jsonParser.toJsonClass(Session::class.java, it)
            repository.preferences.edit {
                putString("video-gallery-session", sessionStr)
            }
        }

        video?.let {
            val videoStr = repository.jsonParser.toJsonClass(Video::class.java, it)
            repository.preferences.edit {
                putString("video-gallery-video", videoStr)
            }
        }

    }

    override fun onPause(owner: LifecycleOwner) {
        if (source == null || source == TrackerSource.ExternalApp) {
            return
        }

        if (!adsShown) {
            ads?.run {
                this.updateElapsedTime()
            }
        }


        screen?.run {
            this.updateElapsedTime()
        }

        session?.run {
            this.updateElapsedTime()
        }

        // Saves every non-null object of the four, unlike persistState, which saves only the
        // session and video.
        repository.storeData(
            session = session,
            video = video,
            ads = ads,
            screen = screen
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        if (source == null || source == TrackerSource.ExternalApp) {
            return
        }

        // Restarting each clock at resume leaves the paused interval out of the elapsed times.
        session?.run {
            this.resumedAt = SystemClock.elapsedRealtime()
        }

        screen?.run {
            this.resumedAt = SystemClock.elapsedRealtime()
        }
        ads?.run {
            this.resumedAt = SystemClock.elapsedRealtime()
        }

        if (adsShown) {
            adsShown = false
        }
    }
}
