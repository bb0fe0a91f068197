/*
 * Routes one player or ad event to every listener registered for it, and the constructor's type
 * picks which enum family and which table of cases apply. For each case the payload is cast to the
 * class that case expects, and then each listener is cast to the interface it must implement and
 * called with that payload. Some cases have no listener interface; they accept an empty set and
 * throw ClassCastException if any listener is present. A few cases do work inline instead of
 * delegating: they update ad view-model live values, set tracker referrer, trigger and
 * closePending fields, or launch a delayed exit. Listeners are called in the set's iteration
 * order, and any failed cast stops delivery to the listeners after it.
 */
package app.ad.listener

import android.os.Handler
import android.text.TextUtils
import ads.viewmodel.AdViewModel
import ads.viewmodel.ControlsPlugin
import ads.viewmodel.PlayerViewModel2
import app.animation.PlayerController
import app.ads.AdEnums
import app.ads.CoroutineProvider
import app.player.PlayerEventTracker
import app.player.action.ActiveEvent
import app.player.action.SourceListEvent as AdConfigState
import app.player.action.AnimationEvent
import app.player.action.IndexChangedEvent as AppMetadata
import app.player.action.AudioEvent
import app.player.action.BackEvent
import app.player.action.BufferStartEvent
import app.player.action.CaptionEvent
import app.player.action.ChunkEvent
import app.player.action.ClickEvent
import app.player.action.ControlsVisibleEvent
import app.player.action.CountEvent
import app.player.action.DimensionEvent
import app.player.action.DurationEvent
import app.player.action.EnabledChangedEvent
import app.player.action.EnabledEvent
import app.player.action.ErrorEvent
import app.player.action.PlayerEvent as EventData
import app.player.action.EventFilter
import app.player.action.FullscreenEvent
import app.player.action.HideEvent
import app.player.action.IndexEvent
import app.player.action.ItemEvent
import app.player.action.LabelEvent
import app.player.action.LevelEvent
import app.player.action.LoadEvent
import app.player.action.LoopEvent
import app.player.action.MuteEvent
import app.player.action.MutedEvent
import app.player.action.ItemsIndexedEvent as NumberUtils
import app.player.action.OffsetEvent
import app.player.action.OptionsEvent
import app.player.action.PlaylistCompleteEvent
import app.player.action.PlaylistItemEvent
import app.player.action.PlaylistLoadedEvent
import app.player.action.QualityEvent
import app.player.action.RefreshEvent
import app.player.action.ReplayEvent
import app.player.action.SetupEvent
import app.player.action.ShowEvent
import app.player.action.SizeEvent
import app.player.action.StopEvent
import app.player.action.SubtitleEvent
import app.player.action.TagsEvent
import app.player.action.TextEvent
import app.player.action.TimeEvent
import app.player.action.PositionEvent as UiState
import app.player.action.UrlEvent
import app.player.action.VolumeEvent
import app.player.action.WindowEvent
import app.events.time.SeekRangeEvent as CacheEvent
import app.events.time.TimeEventType as CacheEventType
import app.setup.PlayerSetupEvent
import app.setup.PlayerSetupListener
import seekrange.SeekRangeListener as VisibilityCallback
import app.player.type.AdEventType
import app.player.type.AudioTrackEventType as AudioEventType
import app.player.type.AudioTrackAction as AudioTrackEventType
import app.player.type.CastEventType
import app.player.type.ControlsEvent
import app.player.type.CueEvent
import eventtype.DisplayEvent
import app.player.type.FullscreenEvent as FullscreenEventType
import app.player.type.LevelEvent as LevelEventType
import app.player.type.PlaylistEvent as PlayerEvent
import app.events.PlaylistEvent
import eventtype.SetupEvent as SetupEventType
import app.player.type.VolumeEvent as VolumeEventType
import app.storage2.ScreenType
import app.storage2.TrackerAction
import app.storage2.VideoGalleryTracker
import app.storage2.exitAfterDelay
import kotlinx.coroutines.launch
import related.listener.SourceListListener
import related.listener.ItemsIndexedListener
import related.listener.AdPodListener
import related.listener.AdBreakListener
import related.listener.AdStartListener
import related.listener.AdTimeListener
import related.listener.AdViewListener
import related.listener.AdVisibilityListener
import related.listener.AuthorListener
import related.listener.WindowListener
import related.listener.ChunkListener
import related.listener.DurationListener
import related.listener.GalleryItemProvider
import related.listener.QualityListener
import related.listener.GameOptionsAdapterCallbacks
import related.listener.IndexListener
import related.listener.LoadedListener
import related.listener.LoopListener
import related.listener.PlaylistListener
import related.listener.IndexChangedListener
import related.listener.OptionsListener
import related.listener.AdErrorListener
import related.listener.MutedListener
import related.listener.TagsListener
import related.listener.ActiveListener
import related.listener.TextListener
import related.listener.ThumbListener
import related.listener.PositionListener
import related.listener.ShownListener
import related.listener.VolumeListener

/**
 * One instance serves a single event family, fixed by type: 0 through 12 each select an enum, and
 * any other value, including negatives, is handled as VolumeEventType. The handler is passed
 * unchanged to BaseAdController.
 */
class EventDispatcher(
    val type: Int,
    handler: Handler
) : BaseAdController(handler) {
    /**
     * Preconditions: event must be a constant of the enum chosen by type, data must be the payload
     * class named in the matching case, and each listener must implement that case's interface. If
     * event fails, the outer cast throws before any listener runs. Constants with no case fall
     * into an empty else branch and do nothing.
     */
    override fun dispatchEvent(event: Enum<*>, listeners: Set<EventFilter>, data: EventData) {
        when (type) {
            // Type 0 handles ad events. A constant missing from this list, or a constant that
            // shares a value with a listed one, reaches the case that matches it first.
            0 -> when (event as AdEventType) {
                AdEventType.AdBreakStart -> {
                    // The payload is cast before the loop, so a payload of the wrong class throws
                    // even when the listener set is empty.
                    val countEvent = data as CountEvent
                    for (listener in listeners) {
                        (listener as AdStartListener).onCount(countEvent)
                    }
                }
                AdEventType.AD_CLICKED -> {
                    val timeEvent = data as TimeEvent
                    for (listener in listeners) {
                        (listener as AdVisibilityListener).onTime(timeEvent)
                    }
                }
                AdEventType.AD_LOAD_ERROR -> {
                    // The cast is kept even though the value is unused, so a payload of the wrong
                    // class is rejected here just as in the other cases.
                    data as SetupEvent
                    // no listener class handles this event, so any registered listener fails the cast
                    if (listeners.iterator().hasNext()) {
                        // With an empty set the method returns normally. With any listener present
                        // it throws before calling anything, so no listener ever gets this event
                        // partly delivered.
                        throw ClassCastException()
                    }
                }
                AdEventType.AD_SKIP -> {
                    val loopEvent = data as LoopEvent
                    for (listener in listeners) {
                        (listener as LoopListener).onLoop(loopEvent)
                    }
                }
                AdEventType.AdCompanions -> {
                    // Same pattern as AD_LOAD_ERROR: the payload must be a BackEvent, and the
                    // listener set must be empty.
                    data as BackEvent
                    if (listeners.iterator().hasNext()) {
                        throw ClassCastException()
                    }
                }
                AdEventType.AD_DISMISSED -> {
                    val indexEvent = data as IndexEvent
                    for (listener in listeners) {
                        (listener as IndexListener).onIndex(indexEvent)
                    }
                }
                AdEventType.AD_SHOW_ERROR -> {
                    val textEvent = data as TextEvent
                    for (listener in listeners) {
                        (listener as TextListener).onText(textEvent)
                    }
                }
                AdEventType.AD_CUE_POINTS_CHANGED -> {
                    // Same pattern: a ClickEvent payload with no listeners is accepted silently.
                    data as ClickEvent
                    if (listeners.iterator().hasNext()) {
                        throw ClassCastException()
                    }
                }
                AdEventType.AD_START -> {
                    val itemEvent = data as ItemEvent
                    for (listener in listeners) {
                        (listener as AdPodListener).onItem(itemEvent)
                    }
                }
                AdEventType.AD_PERIOD_ENDED -> {
                    val levelEvent = data as LevelEvent
                    for (listener in listeners) {
                        // Listeners here must be AdViewModel instances, because the view model's
                        // live fields are updated directly rather than through a callback.
                        val viewModel = listener as AdViewModel
                        // The level value becomes the ad position published last, through
                        // adPositionLive.
                        val count = levelEvent.level
                        // an "xx" or "%d" placeholder becomes a positional format argument
                        val messageTemplate = viewModel.adSkipTemplate
                        // TextUtils.isEmpty is true for null or "", so either one selects the
                        // fallback text, and the !! is reached only with a non-empty template.
                        // Example: "Ad XX of 3" becomes "Ad %1$d of 3" and "%d left" becomes "%1$d
                        // left". The (?i) flag matches any case of xx, and the \b boundaries leave
                        // "xxx" unchanged. The number itself is not inserted into the template
                        // here.
                        viewModel.adLabelLive.setValue(
                            if (TextUtils.isEmpty(messageTemplate)) viewModel.adLabelText
                            else messageTemplate!!.replace(Regex("((?i)\\bxx\\b)|(%d)"), "%1\\\$d")
                        )
                        val titleTemplate = viewModel.adTitleTemplate
                        // Same conversion applied to the title template, with adTitleFallback used
                        // when the template is null or empty.
                        viewModel.adPodFormatLive.setValue(
                            if (TextUtils.isEmpty(titleTemplate)) viewModel.adTitleFallback
                            else titleTemplate!!.replace(Regex("((?i)\\bxx\\b)|(%d)"), "%1\\\$d")
                        )
                        val subtitleTemplate = viewModel.adDescriptionTemplate
                        // Same conversion applied to the description template, with
                        // adDescriptionFallback used when the template is null or empty.
                        viewModel.adDescriptionLive.setValue(
                            if (TextUtils.isEmpty(subtitleTemplate)) viewModel.adDescriptionFallback
                            else subtitleTemplate!!.replace(Regex("((?i)\\bxx\\b)|(%d)"), "%1\\\$d")
                        )
                        // The count is set after all three strings, so an observer of the position
                        // sees text that has already been updated for this event.
                        viewModel.adPositionLive.setValue(count)
                    }
                }
                AdEventType.AD_PERIOD_STARTED -> {
                    val loadEvent = data as LoadEvent
                    for (listener in listeners) {
                        (listener as AdTimeListener).onLoad(loadEvent)
                    }
                }
                AdEventType.AD_BREAK_ENDED -> {
                    // A RefreshEvent payload is required, and any registered listener makes this
                    // case throw.
                    data as RefreshEvent
                    if (listeners.iterator().hasNext()) {
                        throw ClassCastException()
                    }
                }
                // AD_BREAK_STARTED is AD_PLAY (the same constant): its listeners are AdBreakListeners.
                AdEventType.AD_BREAK_STARTED -> {
                    // Listeners for this constant must implement AdBreakListener, and each one
                    // receives the OffsetEvent unchanged.
                    val offsetEvent = data as OffsetEvent
                    for (listener in listeners) {
                        (listener as AdBreakListener).onOffset(offsetEvent)
                    }
                }
                AdEventType.CONTENT_RESUME_REQUESTED -> {
                    // Each listener is cast to AdErrorListener and receives the SizeEvent through
                    // onSize.
                    val sizeEvent = data as SizeEvent
                    for (listener in listeners) {
                        (listener as AdErrorListener).onSize(sizeEvent)
                    }
                }
                // The ad request's position (the parser's second number; the first is its client) is
                // resolved to its name (PRE, MID, POST ...) and stored on the tracker as its referrer.
                // Only the second name is kept; the earlier name and the client's are discarded.
                AdEventType.AD_PROGRESS -> {
                    // Width is read as the position code and height as the client code.
                    val captionEvent = data as DimensionEvent
                    for (listener in listeners) {
                        val eventTracker = listener as PlayerEventTracker
                        val eventType = captionEvent.width
                        AdEnums.getAdPositionName(eventType)
                        AdEnums.getAdClientId(captionEvent.height)
                        val eventName = AdEnums.getAdPositionName(eventType)
                        // Only VideoGalleryTracker trackers are handled; a listener whose tracker
                        // is any other class throws here, and the listeners after it are not
                        // reached.
                        val tracker = eventTracker.tracker as VideoGalleryTracker
                        // The referrer is replaced on every event, so after this loop each tracker
                        // holds the name for the latest position.
                        tracker.referrer = eventName
                        // Clearing closePending means no close waits for the ad just requested.
                        // The flag is reset on every such event, even when the position is
                        // unchanged.
                        tracker.closePending = false
                    }
                }
                AdEventType.AD_BUFFERING -> {
                    // UrlEvent payload, and no listeners may be registered for this constant.
                    data as UrlEvent
                    if (listeners.iterator().hasNext()) {
                        throw ClassCastException()
                    }
                }
                AdEventType.LOADED -> {
                    val durationEvent = data as DurationEvent
                    for (listener in listeners) {
                        (listener as LoadedListener).onDuration(durationEvent)
                    }
                }
                AdEventType.CONTENT_PAUSE_REQUESTED -> {
                    // CONTENT_PAUSE_REQUESTED shares DimensionEvent with AD_PROGRESS but accepts
                    // no listeners.
                    data as DimensionEvent
                    if (listeners.iterator().hasNext()) {
                        throw ClassCastException()
                    }
                }
                AdEventType.STARTED -> {
                    val subtitleEvent = data as SubtitleEvent
                    for (listener in listeners) {
                        (listener as ThumbListener).onSubtitle(subtitleEvent)
                    }
                }
                AdEventType.FIRST_QUARTILE -> {
                    data as AudioEvent
                    // The AudioEvent payload is checked but not passed on, because onAudio takes
                    // no arguments.
                    for (listener in listeners) {
                        (listener as ShownListener).onAudio()
                    }
                }
                // The event's player must be a PlayerController, or the cast throws inside the loop for the
                // first listener.
                AdEventType.MIDPOINT -> {
                    val muteEvent: EventData = data as MuteEvent
                    for (listener in listeners) {
                        val eventTracker = listener as PlayerEventTracker
                        // The config store is read again for each listener, so the position and
                        // duration reflect the moment that listener's iteration runs.
                        val progress = (muteEvent.context as PlayerController).configStore
                        val position = progress.currentTime
                        val duration = progress.duration
                        val tracker = eventTracker.tracker as VideoGalleryTracker
                        // Trackers of a session that came from outside the app are skipped, so
                        // they schedule no close.
                        if (CoroutineProvider.isPresent(tracker.session?.source)) {
                            // Work is launched in the tracker's own coroutine scope, so dispatch
                            // does not wait for the delayed close.
                            tracker.scope.launch {
                                // Duration is passed before position. The launched block captures
                                // the values read above, so later playback does not change the
                                // arguments it was given.
                                exitAfterDelay(duration, position, tracker)
                            }
                        }
                    }
                }
                AdEventType.THIRD_QUARTILE -> {
                    // AnimationEvent payload is required, and the listener set must be empty.
                    data as AnimationEvent
                    if (listeners.iterator().hasNext()) {
                        throw ClassCastException()
                    }
                }
                else -> {}
            }
            // Type 1 casts the event to the enum imported under the alias AudioEventType, from
            // AudioTrackEventType.
            1 -> when (event as AudioEventType) {
                AudioEventType.SELECTED -> {
                    val optionsEvent = data as OptionsEvent
                    for (listener in listeners) {
                        (listener as OptionsListener).onOptions(optionsEvent)
                    }
                }
                AudioEventType.CHUNK_START -> {
                    // The ChunkEvent goes to ChunkListener.onChunk unchanged.
                    val chunkEvent = data as ChunkEvent
                    for (listener in listeners) {
                        (listener as ChunkListener).onChunk(chunkEvent)
                    }
                }
                else -> {}
            }
            // Type 2 handles only CUE_CHANGED; every other cue constant is ignored.
            2 -> when (event as CueEvent) {
                CueEvent.CUE_CHANGED -> {
                    val windowEvent = data as WindowEvent
                    for (listener in listeners) {
                        (listener as WindowListener).onWindow(windowEvent)
                    }
                }
                else -> {}
            }
            // Type 3 uses AudioTrackAction, which is imported under the alias AudioTrackEventType,
            // not to be confused with the type 1 enum.
            3 -> when (event as AudioTrackEventType) {
                AudioTrackEventType.ERROR -> {
                    // NumberUtils is the import alias of ItemsIndexedEvent, and the listeners
                    // receive it through onItemsIndexed.
                    val captionsEvent = data as NumberUtils
                    for (listener in listeners) {
                        (listener as ItemsIndexedListener).onItemsIndexed(captionsEvent)
                    }
                }
                AudioTrackEventType.COMPLETE -> {
                    // AppMetadata is the import alias of IndexChangedEvent.
                    val metadata = data as AppMetadata
                    for (listener in listeners) {
                        (listener as IndexChangedListener).onIndexChanged(metadata)
                    }
                }
                AudioTrackEventType.BUFFER -> {
                    // A PlaylistLoadedEvent payload with no listeners registered is the only
                    // accepted input for BUFFER.
                    data as PlaylistLoadedEvent
                    if (listeners.iterator().hasNext()) {
                        throw ClassCastException()
                    }
                }
                else -> {}
            }
            // Type 4 reacts only to APP_CONNECTED, and its listeners are DurationListener
            // instances called through onEnabledChanged.
            4 -> when (event as CastEventType) {
                CastEventType.APP_CONNECTED -> {
                    val enabledChangedEvent = data as EnabledChangedEvent
                    for (listener in listeners) {
                        (listener as DurationListener).onEnabledChanged(enabledChangedEvent)
                    }
                }
                else -> {}
            }
            5 -> when (event as ControlsEvent) {
                ControlsEvent.SHOW -> {
                    val fullscreenEvent = data as FullscreenEvent
                    for (listener in listeners) {
                        (listener as ControlsPlugin).setControlsVisible(fullscreenEvent.fullscreen)
                    }
                }
                ControlsEvent.HIDE -> {
                    // HIDE requires a BufferStartEvent and throws if any listener is registered.
                    data as BufferStartEvent
                    if (listeners.iterator().hasNext()) {
                        throw ClassCastException()
                    }
                }
                ControlsEvent.BUFFER_START -> {
                    // BUFFER_START carries a MutedEvent, which is delivered through onMuted.
                    val mutedEvent = data as MutedEvent
                    for (listener in listeners) {
                        (listener as MutedListener).onMuted(mutedEvent)
                    }
                }
                else -> {}
            }
            // Type 6 uses the setup enum imported under the alias SetupEventType.
            6 -> when (event as SetupEventType) {
                SetupEventType.SETUP -> {
                    val cacheUpdate = data as PlayerSetupEvent
                    // The setup payload is forwarded to onAdsReset for each PlayerSetupListener.
                    for (listener in listeners) {
                        (listener as PlayerSetupListener).onAdsReset(cacheUpdate)
                    }
                }
                SetupEventType.READY -> {
                    // The ReplayEvent is only type-checked, because onReferrer takes no arguments.
                    data as ReplayEvent
                    for (listener in listeners) {
                        (listener as AuthorListener).onReferrer()
                    }
                }
                SetupEventType.SETUP_ERROR -> {
                    val labelEvent = data as LabelEvent
                    // Errors during setup go to GalleryItemProvider.onError along with the
                    // LabelEvent.
                    for (listener in listeners) {
                        (listener as GalleryItemProvider).onError(labelEvent)
                    }
                }
                else -> {}
            }
            // Type 7 uses TimeEventType, imported as CacheEventType, with SeekRangeEvent payloads
            // imported as CacheEvent.
            7 -> when (event as CacheEventType) {
                CacheEventType.VIEW_CREATED -> {
                    val cacheEvent = data as CacheEvent
                    for (listener in listeners) {
                        (((listener as VisibilityCallback) as PlayerViewModel2).dvrWindow).setValue(cacheEvent.value)
                    }
                }
                CacheEventType.USER_INTERACTED -> {
                    // no listener action for this event
                    for (listener in listeners) {
                    }
                }
                else -> {}
            }
            // Type 8 accepts both of its constants only with an empty listener set: CLOSED takes a
            // StopEvent and FAILED takes an ErrorEvent.
            8 -> when (event as DisplayEvent) {
                DisplayEvent.CLOSED -> {
                    data as StopEvent
                    if (listeners.iterator().hasNext()) {
                        throw ClassCastException()
                    }
                }
                DisplayEvent.FAILED -> {
                    data as ErrorEvent
                    if (listeners.iterator().hasNext()) {
                        throw ClassCastException()
                    }
                }
                else -> {}
            }
            // Type 9 uses app.events.PlaylistEvent. Type 11 uses a different enum,
            // app.player.type.PlaylistEvent, imported as PlayerEvent.
            9 -> when (event as PlaylistEvent) {
                PlaylistEvent.LIST -> {
                    val tagsEvent = data as TagsEvent
                    for (listener in listeners) {
                        (listener as TagsListener).onTags(tagsEvent)
                    }
                }
                PlaylistEvent.ITEM -> {
                    val playlistItemEvent = data as PlaylistItemEvent
                    for (listener in listeners) {
                        (listener as PlaylistListener).onPlaylistItem(playlistItemEvent)
                    }
                }
                PlaylistEvent.COMPLETION -> {
                    data as PlaylistCompleteEvent
                    // The PlaylistCompleteEvent is only type-checked, because onAdEnded takes no
                    // arguments.
                    for (listener in listeners) {
                        (listener as GameOptionsAdapterCallbacks).onAdEnded()
                    }
                }
                else -> {}
            }
            // Type 10 uses the level enum imported under the alias LevelEventType, not the
            // LevelEvent payload used by AD_PERIOD_ENDED.
            10 -> when (event as LevelEventType) {
                LevelEventType.CHANGED -> {
                    // AdConfigState is the import alias of SourceListEvent.
                    val adConfigState = data as AdConfigState
                    for (listener in listeners) {
                        (listener as SourceListListener).onSourceList(adConfigState)
                    }
                }
                LevelEventType.SET -> {
                    val volumeEvent = data as VolumeEvent
                    for (listener in listeners) {
                        (listener as VolumeListener).onVolume(volumeEvent)
                    }
                }
                LevelEventType.REQUEST -> {
                    // REQUEST delivers the QualityEvent through QualityListener.onQuality.
                    val qualityEvent = data as QualityEvent
                    for (listener in listeners) {
                        (listener as QualityListener).onQuality(qualityEvent)
                    }
                }
                else -> {}
            }
            // Type 11 rejects listeners for IDLE and ERROR, and only COMPLETE does any work.
            11 -> when (event as PlayerEvent) {
                PlayerEvent.IDLE -> {
                    data as HideEvent
                    if (listeners.iterator().hasNext()) {
                        throw ClassCastException()
                    }
                }
                PlayerEvent.ERROR -> {
                    data as ShowEvent
                    if (listeners.iterator().hasNext()) {
                        throw ClassCastException()
                    }
                }
                PlayerEvent.COMPLETE -> {
                    val enabledEvent = data as EnabledEvent
                    for (listener in listeners) {
                        // A listener whose tracker is not a VideoGalleryTracker throws here, and
                        // the trackers after it get neither a trigger nor a finish event.
                        val tracker = (listener as PlayerEventTracker).tracker as VideoGalleryTracker
                        // If enabled, the trigger is AutoPlayNext; otherwise it is MoreVideos. The
                        // trigger is assigned before sendFinishEvent, so it is already in place when
                        // NewVideoStart is sent.
                        tracker.trigger = if (enabledEvent.enabled) ScreenType.AutoPlayNext else ScreenType.MoreVideos
                        // The finish event is sent once per listener, so two trackers registered
                        // for this event each send one.
                        tracker.sendFinishEvent(TrackerAction.NewVideoStart)
                    }
                }
                else -> {}
            }
            12 -> when (event as FullscreenEventType) {
                FullscreenEventType.ACTIVE -> {
                    // Type 12 handles only ACTIVE, which delivers a ControlsVisibleEvent to
                    // AdViewListener.
                    val controlsVisibleEvent = data as ControlsVisibleEvent
                    for (listener in listeners) {
                        (listener as AdViewListener).onControlsVisible(controlsVisibleEvent)
                    }
                }
                else -> {}
            }
            else -> when (event as VolumeEventType) {
                // Reached for any type outside 0 to 12. LEVEL_CHANGED delivers an ActiveEvent to
                // ActiveListener.onActive.
                VolumeEventType.LEVEL_CHANGED -> {
                    val activeEvent = data as ActiveEvent
                    for (listener in listeners) {
                        (listener as ActiveListener).onActive(activeEvent)
                    }
                }
                VolumeEventType.MUTE_CHANGED -> {
                    // UiState is the import alias of PositionEvent, and each PositionListener
                    // receives it through onPosition.
                    val uiState = data as UiState
                    for (listener in listeners) {
                        (listener as PositionListener).onPosition(uiState)
                    }
                }
                else -> {}
            }
        }
    }
}
