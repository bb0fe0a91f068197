/*
 * Maps a wide range of player events onto the controlbar's LiveData: the timeline and stream type,
 * playlist and navigation flags, captions, poster, title and description, fullscreen state, and
 * the plugin's active flag. subscribe resets most values, registers on many dispatchers, the
 * related-playlist controller's listener list and the host's event bus, and observes the
 * controls-visibility LiveData on the main thread. unsubscribe undoes those registrations and
 * release nulls the non-final collaborators, so the expected order is subscribe, unsubscribe,
 * release. Several callbacks recompute the active flag as !(playing || enabled), and pendingResume
 * postpones that recomputation until onResume. updateTimeline classifies the stream from its
 * duration, and updateNextItemState derives canSkipChapter from the playing flag and the playlist
 * position.
 */
package ads.viewmodel;

import related.listener.GameOptionsAdapterCallbacks;
import related.listener.AuthorListener;
import related.listener.EndListener;
import related.listener.SeekStartListener;
import related.listener.SpeedListener;
import related.listener.RangeListener;
import related.listener.GalleryItemProvider;
import app.animation.PlayerController;
import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.EventDispatcher;
import app.bridge.MultiAdapter;
import app.dispatch.DispatchHandler;
import app.dispatch.PlaybackController;
import app.helpers.PlayerEventSender;
import app.helpers.PlayerHost;
import app.helpers.PlayerStateTracker;
import app.player.action.ActiveEvent;
import app.player.action.BitrateEvent;
import app.player.action.CountEvent;
import app.player.action.IndexChangedEvent;
import app.player.action.ItemsIndexedEvent;
import app.player.action.LabelEvent;
import app.player.action.MutedEvent;
import app.player.action.ControlsVisibleEvent;
import app.player.action.PlaylistItemEvent;
import app.player.action.TagsEvent;
import app.player.action.PosterEvent;
import app.player.action.ProgressEvent;
import app.player.action.RangeEvent;
import app.player.action.ResumeEvent;
import app.player.action.SpeedEvent;
import app.player.action.TimeEvent;
import app.player.action.TrackEvent;
import app.player.action.WindowEvent;
import app.lifecycle2.TaskRunnable;
import app.thumbnail.ThumbnailManager;
import enums.AdClientTypeMapper;
import app.seek.SeekRange;
import app.controls.ControlsStateHelper;
import playback.StreamType;
import player.control.JsPlayerController;
import player.control.SubtitleController;
import player.controls.AutoHideController;
import player.controls.ComponentRegistry;
import player.controls.MenuBridge;
import app.events.time.TimeEventType;
import seekrange.SeekRangeListener;
import components.ContextListener;
import player.PlayerContext;
import ui.UiComponent;
import sink.PlayerEventSink;
import app.player.type.AdEventType;
import app.player.type.AudioTrackAction;
import app.player.type.CueEvent;
import app.player.type.FullscreenEvent;
import eventtype.PlaybackEvent;
import app.events.PlaylistEvent;
import app.player.type.SeekEvent;
import eventtype.SetupEvent;
import app.player.type.VolumeEvent;
import app.config.ControlsConfig;
import related.feed.model.PlaylistData;
import related.feed.RelatedListener;
import related.feed.RelatedPlaylistController;
import related.listener.AdVisibilityListener;
import related.listener.AdViewListener;
import related.listener.ConfigListener;
import related.listener.BitrateListener;
import related.listener.ActiveListener;
import related.listener.IndexChangedListener;
import related.listener.TrackListener;
import related.listener.ItemsIndexedListener;
import related.listener.PlaylistListener;
import app.player.action.RateEvent;
import related.listener.RateListener;
import related.listener.TagsListener;
import related.listener.VisibilityListener;
import related.listener.WindowListener;
import related.listener.AdStartListener;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import android.os.Handler;
import android.os.Looper;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.captions.Caption;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

public final class PlayerViewModel2 extends ObservingPlugin implements SeekRangeListener, ContextListener, AdVisibilityListener, AdStartListener, SeekStartListener, EndListener, WindowListener, IndexChangedListener, AuthorListener, GameOptionsAdapterCallbacks, AdViewListener, ItemsIndexedListener, VisibilityListener, ConfigListener, BitrateListener, ActiveListener, PlaylistListener, RangeListener, SpeedListener, TrackListener, RateListener, GalleryItemProvider, TagsListener, PlayerEventSink, RelatedListener {
  public final MutableLiveData airplayAvailable;
  public final PlayerEventSender mediaStateTracker;
  public final MutableLiveData autostart;
  public final MenuBridge chapterStore;
  public final MutableLiveData bufferPercent;
  public final MutableLiveData canSkipChapter;
  public final MutableLiveData captionState;
  /**
   * Dispatcher for CAPTIONS_LIST and CAPTIONS_CHANGED; nulled in release.
   */
  public EventDispatcher captionEvents;
  public final EventDispatcher uiEvents;
  public final PlayerStateTracker playbackState;
  public EventDispatcher playlistEvents;
  public RelatedPlaylistController webViewHost;
  public EventDispatcher muteEvents;
  /**
   * Host that gives access to the event bus, provider bridge, script runner, module holder and
   * fullscreen switch; release sets it to null.
   */
  public PlayerHost playerApi;
  public EventDispatcher setupEvents;
  public AdBreakEventHandler videoEvents;
  public AdBreakEventHandler seekEvents;
  public final MutableLiveData fullscreenState;
  public final MutableLiveData playlist;
  public final MutableLiveData posterUrl;
  public final MutableLiveData hasPlaylist;
  public EventDispatcher adBreakEvents;
  public final MutableLiveData hasPreviousItem;
  public final DispatchHandler sourceLoader;
  /**
   * Owner of the controlsVisible LiveData that subscribe observes and unsubscribe stops observing.
   */
  public final PlaybackControlsViewModel liveDataHub;
  public final MenuBridge qualityCache;
  public EventDispatcher chapterEvents;
  public EventDispatcher seekRangeEvents;
  public SubtitleController cueLoader;
  public final MutableLiveData streamType;
  public final MutableLiveData title;
  public final MutableLiveData description;
  public final MutableLiveData loading;
  public final MutableLiveData cues;
  public final ThumbnailManager analytics;
  public final JsPlayerController adPolicy;
  public final MutableLiveData currentPosition;
  public final MutableLiveData controlsLocked;
  public final MutableLiveData rewindAvailable;
  /**
   * Handler that subscribe posts to when it is called off the main thread.
   */
  public final Handler mainHandler;
  public final MutableLiveData duration;
  public final MutableLiveData hasPlaylistItems;
  public final MutableLiveData isInitialized;
  public final MutableLiveData skipEnabled;
  /**
   * Read only in updateTimeline, where a SeekRange value supplies the rewind threshold; nothing in
   * this class writes it.
   */
  public final MutableLiveData dvrWindow;
  public final MutableLiveData isLive;
  public final MutableLiveData isDvr;
  public final MutableLiveData playing;
  public final MutableLiveData playRequested;
  /** The observer subscribe puts on the controls' visibility; unsubscribe removes it. */
  public final BooleanObserver controlsVisibleObserver;
  /**
   * Copied from ControlsConfig in subscribe, as is useCustomControls.
   */
  public boolean controlsVisible;
  public boolean useCustomControls;
  /**
   * Set by onEnd and onCount and consumed once by onResume, which recomputes the active flag;
   * while it is set, onReferrer keeps the plugin inactive.
   */
  public boolean pendingResume = false;
  /**
   * playlistIndex of the last PLAYLIST_ITEM event; onPlaylistItem compares against it to decide
   * whether to reset the timeline, and updateNextItemState compares it with playlistSize.
   */
  public int currentPlaylistIndex = 0;
  /**
   * Tag count from the latest onTags call.
   */
  public int playlistSize = 0;
  /**
   * Written by onIndexChanged and onItemsIndexed and reset to 0 in subscribe; hasPreviousItem is
   * true exactly when it is above 0.
   */
  public int currentItemIndex = 0;
  /**
   * The parent receives the seventh dispatcher, then the second auto-hide controller, then the
   * state helper, then the first auto-hide controller, which is not the order they are passed in;
   * playbackState is taken from the host's basis field rather than from the tracker parameter.
   */
  public PlayerViewModel2(Handler paramHandler, ControlsStateHelper paramPlaybackEvents, PlayerHost paramPlayerHost, JsPlayerController paramJsPlayerController1, RelatedPlaylistController paramRelatedPlaylistController, EventDispatcher paramEventDispatcher1, AdBreakEventHandler paramAdBreakEventHandler1, EventDispatcher paramEventDispatcher2, EventDispatcher paramEventDispatcher3, EventDispatcher paramEventDispatcher4, AdBreakEventHandler paramAdBreakEventHandler2, EventDispatcher paramEventDispatcher5, EventDispatcher paramEventDispatcher6, EventDispatcher paramEventDispatcher7, PlayerEventSender paramPlayerEventSender, EventDispatcher paramEventDispatcher8, DispatchHandler paramDispatchHandler, MenuBridge paramMenuBridge1, PlaybackControlsViewModel paramPlaybackControlsViewModel, AutoHideController paramAutoHideController1, AutoHideController paramAutoHideController2, ThumbnailManager paramThumbnailManager, EventDispatcher paramEventDispatcher9, PlayerStateTracker paramPlayerStateTracker, MenuBridge paramMenuBridge2, SubtitleController paramSubtitleController) {
    super(paramEventDispatcher7, paramAutoHideController2, paramPlaybackEvents, paramAutoHideController1, paramPlayerStateTracker);
    this.videoEvents = paramAdBreakEventHandler1;
    this.playlistEvents = paramEventDispatcher2;
    this.muteEvents = paramEventDispatcher3;
    this.uiEvents = paramEventDispatcher4;
    this.seekEvents = paramAdBreakEventHandler2;
    this.captionEvents = paramEventDispatcher5;
    this.chapterEvents = paramEventDispatcher6;
    this.setupEvents = paramEventDispatcher1;
    this.mediaStateTracker = paramPlayerEventSender;
    this.adBreakEvents = paramEventDispatcher8;
    this.playerApi = paramPlayerHost;
    this.playbackState = paramPlayerHost.basis;
    this.adPolicy = paramJsPlayerController1;
    this.webViewHost = paramRelatedPlaylistController;
    this.sourceLoader = paramDispatchHandler;
    this.qualityCache = paramMenuBridge1;
    this.liveDataHub = paramPlaybackControlsViewModel;
    this.mainHandler = paramHandler;
    this.analytics = paramThumbnailManager;
    this.seekRangeEvents = paramEventDispatcher9;
    this.chapterStore = paramMenuBridge2;
    this.cueLoader = paramSubtitleController;
    // Every LiveData starts with no value. subscribe sets most of them, but bufferPercent, cues,
    // captionState, fullscreenState, dvrWindow, playRequested, airplayAvailable and
    // rewindAvailable stay unset until their own event writes them.
    this.currentPosition = new MutableLiveData();
    this.duration = new MutableLiveData();
    this.autostart = new MutableLiveData();
    this.hasPlaylist = new MutableLiveData();
    this.hasPreviousItem = new MutableLiveData();
    this.loading = new MutableLiveData();
    this.isLive = new MutableLiveData();
    this.isDvr = new MutableLiveData();
    this.streamType = new MutableLiveData();
    this.rewindAvailable = new MutableLiveData();
    this.hasPlaylistItems = new MutableLiveData();
    this.isInitialized = new MutableLiveData();
    this.controlsLocked = new MutableLiveData();
    this.skipEnabled = new MutableLiveData();
    // Created once so that unsubscribe can pass the same instance to removeObserver that subscribe
    // registered.
    this.controlsVisibleObserver = new BooleanObserver(this, 0);
    this.canSkipChapter = new MutableLiveData();
    this.playing = new MutableLiveData();
    this.bufferPercent = new MutableLiveData();
    this.cues = new MutableLiveData();
    this.captionState = new MutableLiveData();
    this.fullscreenState = new MutableLiveData();
    this.playlist = new MutableLiveData();
    this.posterUrl = new MutableLiveData();
    this.dvrWindow = new MutableLiveData();
    this.playRequested = new MutableLiveData();
    this.airplayAvailable = new MutableLiveData();
    this.title = new MutableLiveData();
    this.description = new MutableLiveData();
  }
  
  @Override
  public void onPosterChanged(PosterEvent paramPosterEvent) {
    this.posterUrl.setValue(paramPosterEvent.url);
  }
  
  @Override
  public void onTrack(TrackEvent paramTrackEvent) {
    showInterruptedState();
  }
  
  @Override
  public void onSpeed(SpeedEvent paramSpeedEvent) {
    // airplayAvailable becomes true unless the host has a module holder whose a() returns true;
    // onBitrate writes false under the same condition.
    com.jwplayer.a.g_2 verifier = this.playerApi.moduleHolder;
    if (verifier == null || !verifier.a()) {
      this.airplayAvailable.setValue(Boolean.TRUE);
    } 
  }
  
  @Override
  public void onWindow(WindowEvent paramWindowEvent) {
    double height = paramWindowEvent.height;
    // A height of -1 leaves bufferPercent unchanged. Otherwise the value is windowId * height /
    // 100, truncated toward zero and made positive: windowId 40 and height 50 give 20, windowId 33
    // and height 10 give 3.3 and then 3, and -20 becomes 20.
    if (height != -1.0D) {
      int i = Double.valueOf(paramWindowEvent.windowId * height / 100.0D).intValue();
      this.bufferPercent.setValue(Math.abs(i));
    } 
  }
  
  @Override
  public void onIndexChanged(IndexChangedEvent paramIndexChangedEvent) {
    int i = this.currentItemIndex = paramIndexChangedEvent.index;
    // Index 0 means there is no previous item; any higher index enables it.
    this.hasPreviousItem.setValue(i > 0);
  }
  
  @Override
  public void onPlaylistReady(PlaylistData paramPlaylistData) {
    // Only ever sets the flag to true; a null playlist leaves the old value in place.
    if (paramPlaylistData.playlist != null) {
      this.hasPlaylistItems.setValue(Boolean.TRUE);
    } 
  }
  
  @Override
  public void onTime(TimeEvent paramTimeEvent) {
    // Active only when the tracker reports no playback and the plugin is not enabled; for example
    // playing=false and enabled=false gives true, and either one true gives false.
    setActive(!(this.playbackState.playing || this.enabled));
  }
  
  @Override
  public void onItemsIndexed(ItemsIndexedEvent paramItemsIndexedEvent) {
    List list = paramItemsIndexedEvent.items;
    this.playlist.setValue(list);
    // The event's count is stored as the current item index, so the hasPreviousItem check below
    // treats it as a position.
    this.currentItemIndex = paramItemsIndexedEvent.count;
    int i = list.size();
    MutableLiveData hasPlaylist = this.hasPlaylist;
    // With two or more items the playlist counts as present and hasPreviousItem is recomputed.
    // With zero or one item only hasPlaylist is cleared and hasPreviousItem keeps its old value. A
    // null list would throw on size().
    if (i >= 2) {
      hasPlaylist.setValue(Boolean.TRUE);
      this.hasPreviousItem.setValue(this.currentItemIndex > 0);
      return;
    } 
    hasPlaylist.setValue(Boolean.FALSE);
  }
  
  @Override
  public void subscribe(PlayerConfig paramPlayerConfig) {
    // The parent subscribes first; everything below resets this plugin's values and adds its own
    // registrations.
    super.subscribe(paramPlayerConfig);
    this.title.setValue("");
    this.description.setValue("");
    // Each listener added here is removed again in unsubscribe.
    this.webViewHost.listeners.add(this);
    this.setupEvents.addEventListener(SetupEvent.SETUP_ERROR, this);
    this.setupEvents.addEventListener(SetupEvent.READY, this);
    this.videoEvents.addEventListener(PlaybackEvent.FIRST_FRAME, this);
    this.videoEvents.addEventListener(PlaybackEvent.PLAYBACK_RATE_CHANGED, this);
    this.videoEvents.addEventListener(PlaybackEvent.PLAY, this);
    this.videoEvents.addEventListener(PlaybackEvent.BUFFER, this);
    this.videoEvents.addEventListener(PlaybackEvent.PAUSE, this);
    this.videoEvents.addEventListener(PlaybackEvent.ERROR, this);
    this.playlistEvents.addEventListener(PlaylistEvent.PLAYLIST_ITEM, this);
    this.playlistEvents.addEventListener(PlaylistEvent.PLAYLIST, this);
    this.playlistEvents.addEventListener(PlaylistEvent.PLAYLIST_COMPLETE, this);
    this.muteEvents.addEventListener(VolumeEvent.MUTE, this);
    this.uiEvents.addEventListener(FullscreenEvent.FULLSCREEN, this);
    this.seekEvents.addEventListener(SeekEvent.SEEKED, this);
    this.seekEvents.addEventListener(SeekEvent.SEEK, this);
    this.seekEvents.addEventListener(SeekEvent.TIME, this);
    this.captionEvents.addEventListener(AudioTrackAction.CAPTIONS_LIST, this);
    this.captionEvents.addEventListener(AudioTrackAction.CAPTIONS_CHANGED, this);
    this.chapterEvents.addEventListener(CueEvent.CUE_CHANGED, this);
    this.adBreakEvents.addEventListener(AdEventType.AD_BREAK_START, this);
    this.adBreakEvents.addEventListener(AdEventType.AD_BREAK_END, this);
    this.seekRangeEvents.addListener(TimeEventType.SEEK_RANGE, this);
    // Timeline values start at 0.0 and are replaced by updateTimeline.
    this.duration.setValue(0.0D);
    this.currentPosition.setValue(0.0D);
    Boolean bool4 = paramPlayerConfig.b;
    // PlayerConfig field b gives the autostart flag, with null read as false.
    this.autostart.setValue(bool4 != null ? bool4.booleanValue() : false);
    Boolean bool1 = Boolean.FALSE;
    this.hasPlaylist.setValue(bool1);
    this.hasPreviousItem.setValue(bool1);
    this.loading.setValue(bool1);
    this.playing.setValue(bool1);
    this.isLive.setValue(bool1);
    this.isDvr.setValue(bool1);
    List list = paramPlayerConfig.l;
    boolean bool;
    // PlayerConfig field l gives the item list: more than one entry sets hasPlaylistItems to true,
    // while a null list or a list with one entry or fewer sets it to false.
    if (list != null) {
      bool = list.size() > 1;
    } else {
      bool = false;
    } 
    this.hasPlaylistItems.setValue(bool);
    this.isInitialized.setValue(bool1);
    this.controlsLocked.setValue(bool1);
    // PlayerConfig field r is read directly, so it must not be null here.
    ControlsConfig controlsConfig = paramPlayerConfig.r;
    this.controlsVisible = controlsConfig.controlsVisible;
    this.useCustomControls = controlsConfig.useCustomControls;
    this.skipEnabled.setValue(controlsConfig.skipEnabled);
    this.canSkipChapter.setValue(bool1);
    PlaybackControlsViewModel liveDataHub = this.liveDataHub;
    // LiveData may only be observed on the main thread
    if (Looper.myLooper() == Looper.getMainLooper()) {
      liveDataHub.controlsVisible.observeForever(this.controlsVisibleObserver);
    } else {
      // Off the main thread, a TaskRunnable built with code 19, this plugin and liveDataHub is
      // posted to mainHandler instead of observing directly, so its work runs after subscribe
      // returns.
      TaskRunnable taskRunnable = new TaskRunnable(19, this, liveDataHub);
      this.mainHandler.post(taskRunnable);
    } 
    // The stream type stays UNKNOWN until the first updateTimeline call.
    this.streamType.setValue(StreamType.UNKNOWN);
    this.playerApi.eventBus.listeners.add(this);
    this.playlist.setValue(null);
    this.posterUrl.setValue(null);
    // playlist and posterUrl are cleared and the item index restarts at 0 for the new session.
    this.currentItemIndex = 0;
  }
  
  @Override
  public void onEnd() {
    // Deactivates now and leaves pendingResume set, so the next onResume recomputes the active
    // flag.
    this.pendingResume = true;
    setActive(Boolean.FALSE);
  }
  
  @Override
  public void unsubscribe() {
    // Mirrors subscribe: every dispatcher registration, both listener lists and the visibility
    // observer are removed, so the object can be subscribed again later.
    super.unsubscribe();
    this.setupEvents.removeEventListener(SetupEvent.SETUP_ERROR, this);
    this.setupEvents.removeEventListener(SetupEvent.READY, this);
    this.videoEvents.removeEventListener(PlaybackEvent.FIRST_FRAME, this);
    this.videoEvents.removeEventListener(PlaybackEvent.PLAYBACK_RATE_CHANGED, this);
    this.videoEvents.removeEventListener(PlaybackEvent.PLAY, this);
    this.videoEvents.removeEventListener(PlaybackEvent.BUFFER, this);
    this.videoEvents.removeEventListener(PlaybackEvent.PAUSE, this);
    this.videoEvents.removeEventListener(PlaybackEvent.ERROR, this);
    this.playlistEvents.removeEventListener(PlaylistEvent.PLAYLIST, this);
    this.playlistEvents.removeEventListener(PlaylistEvent.PLAYLIST_ITEM, this);
    this.playlistEvents.removeEventListener(PlaylistEvent.PLAYLIST_COMPLETE, this);
    this.muteEvents.removeEventListener(VolumeEvent.MUTE, this);
    this.uiEvents.removeEventListener(FullscreenEvent.FULLSCREEN, this);
    this.seekEvents.removeEventListener(SeekEvent.SEEK, this);
    this.seekEvents.removeEventListener(SeekEvent.SEEKED, this);
    this.seekEvents.removeEventListener(SeekEvent.TIME, this);
    this.captionEvents.removeEventListener(AudioTrackAction.CAPTIONS_LIST, this);
    this.captionEvents.removeEventListener(AudioTrackAction.CAPTIONS_CHANGED, this);
    this.chapterEvents.removeEventListener(CueEvent.CUE_CHANGED, this);
    this.adBreakEvents.removeEventListener(AdEventType.AD_BREAK_START, this);
    this.adBreakEvents.removeEventListener(AdEventType.AD_BREAK_END, this);
    this.seekRangeEvents.removeListener(TimeEventType.SEEK_RANGE, this);
    this.playerApi.eventBus.listeners.remove(this);
    this.webViewHost.listeners.remove(this);
    // The same observer instance created in the constructor is removed here.
    this.liveDataHub.controlsVisible.removeObserver(this.controlsVisibleObserver);
  }
  
  @Override
  public void onRate(RateEvent paramRateEvent) {
    // Registered for rate changes; the controlbar keeps no rate state.
  }

  @Override
  public void onTags(TagsEvent paramTagsEvent) {
    // Stores the tag count for updateNextItemState, then more than one tag sets hasPlaylistItems
    // to true and zero or one sets it to false.
    this.playlistSize = paramTagsEvent.tags.size();
    int i = paramTagsEvent.tags.size();
    MutableLiveData hasPlaylistItems = this.hasPlaylistItems;
    if (i > 1) {
      hasPlaylistItems.setValue(Boolean.TRUE);
      return;
    } 
    hasPlaylistItems.setValue(Boolean.FALSE);
  }
  
  @Override
  public void release() {
    // Only non-final collaborators are nulled; unsubscribe must run first, because it dereferences
    // several of these fields.
    super.release();
    this.videoEvents = null;
    this.playlistEvents = null;
    this.muteEvents = null;
    this.seekEvents = null;
    this.captionEvents = null;
    this.chapterEvents = null;
    this.setupEvents = null;
    this.adBreakEvents = null;
    this.seekRangeEvents = null;
    this.playerApi = null;
    this.cueLoader = null;
    this.webViewHost = null;
  }
  
  @Override
  public void onReferrer() {
    // Stays inactive while pendingResume is set and activates otherwise.
    setActive(!this.pendingResume);
  }
  
  @Override
  public void setEnabled(boolean paramBoolean) {
    // Setting the same value again is a no-op, so the active flag is only recomputed on a real
    // change.
    if (this.enabled == paramBoolean)
      return; 
    this.enabled = paramBoolean;
    PlayerStateTracker playerStateTracker = this.playbackState;
    int state = playerStateTracker.playbackState;
    boolean bool = false;
    boolean inStateSix = state == 6;
    boolean inStateFive = state == 5;
    int currentState;
    // Active only when nothing is playing and the plugin is disabled, and at least one of these
    // holds: the active provider (cast to PlaybackController) is audio-only, the tracker state is
    // 2, 4, 5 or 6, or an ad break is in progress. For example, state 4 with playing=false and
    // enabled=false gives true, while the same state with enabled=true gives false.
    if ((((PlaybackController) this.playerApi.providerBridge.getActiveProvider()).hasAudioOnly() || inStateSix || (currentState = playerStateTracker.playbackState) == 4 || currentState == 2 || playerStateTracker.adBreak || inStateFive) && (!playerStateTracker.playing && !this.enabled)) {
      bool = true;
    } 
    setActive(bool);
  }
  
  /**
   * Derives stream flags, duration, position and rewindAvailable from one position and duration
   * pair. Examples: duration -1 gives LIVE, -120 gives DVR, and 300 gives VOD.
   */
  public void updateTimeline(double paramPosition, double paramDuration) {
    MutableLiveData streamType = this.streamType;
    MutableLiveData isDvr = this.isDvr;
    MutableLiveData isLive = this.isLive;
    // A duration of -1 marks a live stream, anything below -1 a DVR stream
    if (paramDuration == -1.0D) {
      isLive.setValue(Boolean.TRUE);
      isDvr.setValue(Boolean.FALSE);
      streamType.setValue(StreamType.LIVE);
    } else if (paramDuration < -1.0D) {
      isDvr.setValue(Boolean.TRUE);
      isLive.setValue(Boolean.FALSE);
      streamType.setValue(StreamType.DVR);
    } else {
      streamType.setValue(StreamType.VOD);
      Boolean bool = Boolean.FALSE;
      isLive.setValue(bool);
      isDvr.setValue(bool);
    } 
    this.duration.setValue(paramDuration);
    // Without a SeekRange in dvrWindow, the rewind threshold defaults to 30.
    SeekRange adTimeState = (SeekRange) this.dvrWindow.getValue();
    long threshold = adTimeState != null ? adTimeState.threshold : 30L;
    // A negative position is counted from the window length: position -20 with duration -120
    // becomes 100.
    if (paramPosition < 0.0D) {
      paramPosition += Math.abs(paramDuration);
    } 
    this.currentPosition.setValue(paramPosition);
    // Live streams can always rewind, and any other stream only once the position reaches the
    // threshold: a VOD at 10 s with the default threshold of 30 gives false, and at 45 s gives
    // true.
    this.rewindAvailable.setValue(paramDuration == -1.0D || paramPosition >= threshold);
  }
  
  @Override
  public void onMute(MutedEvent paramMuteEvent) {
    // The event's muted flag is written into the autostart LiveData.
    this.autostart.setValue(paramMuteEvent.muted);
  }
  
  public void updateNextItemState() {
    // There is a next item when the index is below the last position: index 2 of 5 gives true, and
    // index 4 of 5 gives false.
    boolean hasNext = this.currentPlaylistIndex < this.playlistSize - 1;
    Boolean value = (Boolean) this.playing.getValue();
    // An unset playing value counts as false, so canSkipChapter stays false until onActive has
    // run.
    boolean bool = value != null ? value.booleanValue() : false;
    this.canSkipChapter.setValue(bool && hasNext);
  }
  
  public void showInterruptedState() {
    // Recomputes the active flag, turns touch handling on through uiDelegate and sets
    // playRequested; the error and track callbacks both end here.
    setActive(!(this.playbackState.playing || this.enabled));
    this.uiDelegate.setTouchActive(true);
    this.playRequested.setValue(Boolean.TRUE);
  }
  
  public LiveData getChapters() {
    UiComponent component = UiComponent.CHAPTERS;
    // getChapters, getChapterTitle and getChaptersAvailable all look up the CHAPTERS component in
    // the same registry.
    ComponentRegistry registry = this.chapterStore.host;
    // Whatever is registered for CHAPTERS (ComponentRegistry's VisibilityController) must be a
    // VisibilityController, or the cast throws.
    VisibilityController chaptersViewModel = (VisibilityController) (registry.components.containsKey(component) ? (ControlsPlugin) registry.components.get(component) : null);
    // When nothing is registered, a new unconnected LiveData is returned, so its observers never
    // see updates.
    return chaptersViewModel != null ? chaptersViewModel.chapterData.chapters : new MutableLiveData<>();
  }
  
  public LiveData getChapterTitle() {
    UiComponent component = UiComponent.CHAPTERS;
    ComponentRegistry registry = this.chapterStore.host;
    VisibilityController chaptersViewModel = (VisibilityController) (registry.components.containsKey(component) ? (ControlsPlugin) registry.components.get(component) : null);
    // The fallback title LiveData starts as "".
    return chaptersViewModel != null ? chaptersViewModel.chapterData.chapterTitle : new MutableLiveData<>("");
  }
  
  @Override
  public void onProgress(ProgressEvent paramProgressEvent) {
    // After the active flag, canSkipChapter is recomputed.
    setActive(!(this.playbackState.playing || this.enabled));
    updateNextItemState();
  }
  
  public LiveData getChaptersAvailable() {
    UiComponent component = UiComponent.CHAPTERS;
    ComponentRegistry registry = this.chapterStore.host;
    VisibilityController chaptersViewModel = (VisibilityController) (registry.components.containsKey(component) ? (ControlsPlugin) registry.components.get(component) : null);
    // The fallback starts as false, so chapters count as unavailable when no component is
    // registered.
    return chaptersViewModel != null ? chaptersViewModel.chapterData.chaptersAvailable : new MutableLiveData<>(Boolean.FALSE);
  }
  
  @Override
  public void onContextChanged(PlayerContext paramPlayerContext) {}
  
  /** The FULLSCREEN event that subscribe registers for: its flag is the player's fullscreen state. */
  @Override
  public void onControlsVisible(ControlsVisibleEvent paramControlsVisibleEvent) {
    this.fullscreenState.setValue(paramControlsVisibleEvent.visible);
  }

  public void setFullscreen(boolean paramBoolean) {
    this.playerApi.setFullscreen(paramBoolean);
    // The controls' auto-hide restarts after the host switches mode.
    hideControls();
  }
  
  @Override
  public void onActive(ActiveEvent paramActiveEvent) {
    // canSkipChapter depends on playing, so it is recomputed right after playing changes.
    this.playing.setValue(paramActiveEvent.active);
    updateNextItemState();
  }
  
  @Override
  public void onError(LabelEvent paramLabelEvent) {
    showInterruptedState();
  }
  
  @Override
  public void onSeekStart() {
    // Asks the host's script runner to evaluate a script that passes the player's cues back
    // through WebResultHandler as JSON.
    this.playerApi.scriptRunner.evaluate("WebResultHandler.getCues(JSON.stringify(playerInstance.getCues()));", true);
  }
  
  @Override
  public void onBitrate(BitrateEvent paramBitrateEvent) {
    // The bitrate is passed to updateTimeline as the position, together with the current duration
    // (0.0 when unset); after that, airplayAvailable is cleared under the same module-holder
    // condition as in onSpeed, and the plugin is activated.
    Double value = (Double) this.duration.getValue();
    double d = value != null ? value.doubleValue() : 0.0D;
    updateTimeline(paramBitrateEvent.getBitrate(), d);
    com.jwplayer.a.g_2 verifier = this.playerApi.moduleHolder;
    if (verifier == null || !verifier.a()) {
      this.airplayAvailable.setValue(Boolean.FALSE);
    } 
    setActive(Boolean.TRUE);
  }
  
  @Override
  public void onItemChanged(MultiAdapter paramMultiAdapter) {
    // Only ever sets the flag to true, and only when the adapter's target is not null.
    if ((PlaylistItem) paramMultiAdapter.target != null) {
      this.hasPlaylistItems.setValue(Boolean.TRUE);
    } 
  }
  
  @Override
  public void onCount(CountEvent paramCountEvent) {
    // Only marks a pending re-evaluation; unlike onEnd, it does not change the active flag now.
    this.pendingResume = true;
  }
  
  @Override
  public void onAdEnded() {
    setActive(!(this.playbackState.playing || this.enabled));
  }
  
  @Override
  public void onResume(ResumeEvent paramResumeEvent) {
    // Touch handling follows whether the active provider is audio-only; the pendingResume
    // re-evaluation below happens at most once for each onEnd or onCount.
    this.uiDelegate.setTouchActive(((PlaybackController) this.playerApi.providerBridge.getActiveProvider()).hasAudioOnly());
    updateNextItemState();
    if (this.pendingResume) {
      this.pendingResume = false;
      setActive(!(this.playbackState.playing || this.enabled));
    } 
  }
  
  @Override
  public void onRange(RangeEvent paramRangeEvent) {
    // The range's minimum is used as the position and its maximum as the duration.
    updateTimeline(paramRangeEvent.minimum, paramRangeEvent.maximum);
  }
  
  @Override
  public void onPlaylistItem(PlaylistItemEvent paramPlaylistItemEvent) {
    // Cues are cleared on every item, but duration and position go back to 0.0 only when the
    // playlist index changes, so re-announcing the same index keeps the timeline.
    this.cues.setValue(new ArrayList<>());
    if (this.currentPlaylistIndex != paramPlaylistItemEvent.playlistIndex) {
      this.duration.setValue(0.0D);
      this.currentPosition.setValue(0.0D);
    } 
    this.currentPlaylistIndex = paramPlaylistItemEvent.playlistIndex;
    MutableLiveData captionState = this.captionState;
    // captionState starts at 101 for each item and becomes 103 if any caption's a() returns 3.
    captionState.setValue(101);
    PlaylistItem playlistItem = paramPlaylistItemEvent.item;
    for (Caption caption : (List<Caption>) playlistItem.a()) {
      if (caption.a() == 3)
        captionState.setValue(103); 
    } 
    // Playlist data, loading and playRequested are cleared for the new item.
    this.playlist.setValue(null);
    Boolean bool2 = Boolean.FALSE;
    this.hasPlaylist.setValue(bool2);
    this.loading.setValue(bool2);
    this.playRequested.setValue(bool2);
    // The event's context must be a PlayerController with a config, or this throws.
    this.posterUrl.setValue(((PlayerController) paramPlaylistItemEvent.context).configStore.config.image);
    for (Caption caption : (List<Caption>) playlistItem.a()) {
      if (caption.a() == 3)
        captionState.setValue(103); 
    } 
    String str1 = playlistItem.b;
    // A null title or description is published as "".
    String titleText = str1 == null ? "" : str1;
    String str3 = playlistItem.c;
    String descriptionText = str3 != null ? str3 : "";
    this.title.setValue(titleText);
    this.description.setValue(descriptionText);
  }
}
