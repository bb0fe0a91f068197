/*
 * Keeps a set of LiveData flags for the player controls in step with player events from several
 * event buses: setup, buffering, playing, paused, seekable, live edge, next and previous buttons,
 * title, description, fullscreen and mute. subscribe stores the PlayerConfig, resets the flags and
 * registers this object on each bus. unsubscribe removes the same registrations and clears the
 * config, and release drops the remaining references. Each handler rewrites a group of flags and
 * usually calls setActive, with a value from shouldShowControls or from playerState.playing,
 * enabled and adRequested. Handlers that read config.g or config.h must run only between subscribe
 * and unsubscribe, because config is null outside that window.
 */
package ads.viewmodel;

import related.listener.TagsListener;
import related.listener.DurationListener;
import related.listener.RangeListener;
import related.listener.BitrateListener;
import related.listener.AuthorListener;
import related.listener.SpeedListener;
import related.listener.EndListener;
import related.listener.TrackListener;
import related.listener.GameOptionsAdapterCallbacks;
import related.listener.GalleryItemProvider;
import app.controls.ControlsStateHelper;
import app.helpers.PlayerHost;
import app.helpers.PlayerStateTracker;
import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.EventDispatcher;
import app.dispatch.PlaybackController;
import app.player.type.AdEventType;
import app.player.type.CastEventType;
import app.player.type.FullscreenEvent;
import eventtype.PlaybackEvent;
import app.events.PlaylistEvent;
import app.player.type.SeekEvent;
import eventtype.SetupEvent;
import app.player.action.BitrateEvent;
import app.player.action.ControlsVisibleEvent;
import app.player.action.CountEvent;
import app.player.action.EnabledChangedEvent;
import app.player.action.LabelEvent;
import app.player.action.PlaylistItemEvent;
import app.player.action.ProgressEvent;
import app.player.action.RangeEvent;
import app.player.action.ResumeEvent;
import app.player.action.SpeedEvent;
import app.player.action.TagsEvent;
import app.player.action.TimeEvent;
import app.player.action.TrackEvent;
import player.control.JsPlayerController;
import player.controls.AutoHideController;
import player.controls.MenuBridge;
import related.listener.AdStartListener;
import related.listener.AdViewListener;
import related.listener.AdVisibilityListener;
import related.listener.ConfigListener;
import related.listener.PlaylistListener;
import related.listener.VisibilityListener;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.internal.atv_ads_framework.s0_2;
import com.jwplayer.pub.api.configuration.PlayerConfig;

public final class PlayerViewModel extends ObservingPlugin implements AdVisibilityListener, AdStartListener, GalleryItemProvider, GameOptionsAdapterCallbacks, TrackListener, AdViewListener, VisibilityListener, ConfigListener, EndListener, PlaylistListener, SpeedListener, AuthorListener, BitrateListener, RangeListener, DurationListener, TagsListener {
  /**
   * Copied from config.r.castingMenu on every subscribe.
   */
  public boolean controlsEnabled;
  public final PlayerStateTracker playerState;
  public final JsPlayerController controller;
  public PlayerHost playerModel;
  public s0_2 analytics;
  public EventDispatcher setupBus;
  public AdBreakEventHandler playbackBus;
  /**
   * Final, so release leaves it set; unsubscribe still removes this object's CAST listener from
   * it.
   */
  public final EventDispatcher errorBus;
  public EventDispatcher playlistBus;
  public AdBreakEventHandler seekBus;
  public EventDispatcher adBus;
  public EventDispatcher viewBus;
  public MenuBridge menuBridge;
  /**
   * Set by subscribe and nulled by unsubscribe; onResume, onEnd and onControlsVisible dereference
   * it.
   */
  public PlayerConfig config;
  /**
   * Set by onTrack and onError and cleared by resetState; while it is set, onControlsVisible hides
   * the previous and next buttons.
   */
  public boolean stopped;
  /**
   * Armed by onTime and resetState and consumed once by onResume, which then updates the active
   * state and hides the controls.
   */
  public boolean pendingResume;
  /**
   * Set by onCount and cleared by onTime; while it is set, onAdEnded keeps the controls inactive.
   */
  public boolean adRequested;
  public boolean waitingForPlay;
  /**
   * isLive and isDvr are maintained by onRange; isLive stops onResume and onProgress from marking
   * the item seekable.
   */
  public boolean isLive;
  public boolean isDvr;
  public boolean fullscreen;
  public boolean inPipMode;
  /**
   * currentIndex comes from onPlaylistItem and playlistSize from onTags; hasNext is true only when
   * playlistSize is greater than 1.
   */
  public int currentIndex;
  public int playlistSize;
  public final MutableLiveData isSetup;
  public final MutableLiveData isBuffering;
  public final MutableLiveData hasNext;
  public final MutableLiveData isSeekable;
  public final MutableLiveData isLiveEdge;
  public final MutableLiveData isPlaying;
  public final MutableLiveData isPaused;
  public final MutableLiveData isMuted;
  public final MutableLiveData title;
  public final MutableLiveData showPrevButton;
  public final MutableLiveData description;
  public final MutableLiveData showNextButton;
  public final MutableLiveData isFullscreenState;
  public final MutableLiveData isVolumeMuted;
  public final MutableLiveData showControls;
  public final MutableLiveData pipMode;

  public PlayerViewModel(ControlsStateHelper stateSource, PlayerHost playerModel, JsPlayerController controller, s0_2 analytics, EventDispatcher setupBus, EventDispatcher mainBus, AdBreakEventHandler playbackBus, EventDispatcher playlistBus, AdBreakEventHandler seekBus, EventDispatcher adBus, EventDispatcher viewBus, EventDispatcher errorBus, AutoHideController timer, AutoHideController autoHide2, PlayerStateTracker state, MenuBridge menuBridge) {
    super(mainBus, autoHide2, stateSource, timer, state);
    this.stopped = false;
    this.pendingResume = false;
    this.adRequested = false;
    this.waitingForPlay = false;
    this.isLive = false;
    this.isDvr = false;
    this.currentIndex = 0;
    this.playlistSize = 0;
    this.isSetup = new MutableLiveData();
    this.isBuffering = new MutableLiveData();
    this.hasNext = new MutableLiveData();
    this.isSeekable = new MutableLiveData();
    this.isPlaying = new MutableLiveData();
    this.isLiveEdge = new MutableLiveData();
    this.isPaused = new MutableLiveData();
    this.isMuted = new MutableLiveData();
    this.title = new MutableLiveData();
    this.showPrevButton = new MutableLiveData();
    this.description = new MutableLiveData();
    this.showNextButton = new MutableLiveData();
    this.isFullscreenState = new MutableLiveData();
    this.isVolumeMuted = new MutableLiveData();
    this.showControls = new MutableLiveData();
    this.pipMode = new MutableLiveData();
    this.playerState = state;
    this.menuBridge = menuBridge;
    this.playerModel = playerModel;
    this.controller = controller;
    this.analytics = analytics;
    this.playbackBus = playbackBus;
    this.playlistBus = playlistBus;
    this.seekBus = seekBus;
    this.setupBus = setupBus;
    this.adBus = adBus;
    this.viewBus = viewBus;
    this.errorBus = errorBus;
  }

  /**
   * Computes the active state before any flag changes, then sets every playback flag and
   * showControls to false; onTrack and onError call it after setting stopped.
   */
  public final void onAdCleared() {
    this.setActive(this.shouldShowControls());
    this.hasNext.setValue(Boolean.FALSE);
    this.isSeekable.setValue(Boolean.FALSE);
    this.isLiveEdge.setValue(Boolean.FALSE);
    this.isPlaying.setValue(Boolean.FALSE);
    this.isPaused.setValue(Boolean.FALSE);
    this.isSetup.setValue(Boolean.FALSE);
    this.isBuffering.setValue(Boolean.FALSE);
    this.isFullscreenState.setValue(Boolean.FALSE);
    this.showControls.setValue(Boolean.FALSE);
  }

  /**
   * True when the playback state is 2, 4, 5 or 6, or an ad break is running, but only while the
   * player is not playing and enabled is false. Example: state 2, not playing and enabled false
   * gives true; the same with enabled true gives false; state 3 with no ad break gives false.
   */
  public final boolean shouldShowControls() {
    int state = this.playerState.playbackState;
    return (state == 2 || state == 6 || this.playerState.adBreak || state == 4 || state == 5) && !this.playerState.playing && !this.enabled;
  }

  @Override
  public final void unsubscribe() {
    // Removes the same sixteen bus registrations that subscribe adds, then drops config.
    super.unsubscribe();
    this.setupBus.removeListener(SetupEvent.SETUP_ERROR, this);
    this.setupBus.removeListener(SetupEvent.READY, this);
    this.playbackBus.removeListener(PlaybackEvent.PLAY, this);
    this.playbackBus.removeListener(PlaybackEvent.PAUSE, this);
    this.playbackBus.removeListener(PlaybackEvent.ERROR, this);
    this.playbackBus.removeListener(PlaybackEvent.BUFFER, this);
    this.playlistBus.removeListener(PlaylistEvent.PLAYLIST_COMPLETE, this);
    this.playlistBus.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
    this.playlistBus.removeListener(PlaylistEvent.PLAYLIST, this);
    this.seekBus.removeListener(SeekEvent.SEEK, this);
    this.seekBus.removeListener(SeekEvent.SEEKED, this);
    this.seekBus.removeListener(SeekEvent.TIME, this);
    this.adBus.removeListener(AdEventType.AD_BREAK_START, this);
    this.adBus.removeListener(AdEventType.AD_BREAK_END, this);
    this.viewBus.removeListener(FullscreenEvent.FULLSCREEN, this);
    this.errorBus.removeListener(CastEventType.CAST, this);
    this.config = null;
  }

  @Override
  public final void onTags(TagsEvent event) {
    // Only the count is kept, and it feeds hasNext. Example: 3 tags give playlistSize 3, so the
    // next onResume sets hasNext to true.
    this.playlistSize = event.tags.size();
  }

  @Override
  public final void onCount(CountEvent event) {
    // Marks a pending request so that onAdEnded does not reactivate the controls until onTime
    // clears it.
    this.adRequested = true;
    this.showControls.setValue(Boolean.FALSE);
    this.setActive(Boolean.FALSE);
  }

  @Override
  public final void onSpeed(SpeedEvent event) {
    // When there is no module holder, or its a() check returns false, the controls are
    // deactivated; otherwise nothing changes.
    com.jwplayer.a.g_2 adHolder = this.playerModel.moduleHolder;
    {
      if (adHolder == null || !adHolder.a()) {
        this.setActive(Boolean.FALSE);
      }
    }
  }

  @Override
  public final void onTime(TimeEvent event) {
    // Clears the request flag and arms pendingResume for the next onResume.
    this.adRequested = false;
    this.pendingResume = true;
  }

  @Override
  public final void onTrack(TrackEvent event) {
    // stopped is set before the flags are cleared, so later onControlsVisible calls keep the
    // previous and next buttons hidden.
    this.stopped = true;
    this.onAdCleared();
  }

  @Override
  public final void onResume(ResumeEvent event) {
    this.waitingForPlay = false;
    this.showControls.setValue(Boolean.FALSE);
    this.isSetup.setValue(Boolean.FALSE);
    this.isBuffering.setValue(Boolean.TRUE);
    // For live streams, seekable and live edge keep whatever onRange set.
    if (!this.isLive) {
      this.isSeekable.setValue(Boolean.TRUE);
      this.isLiveEdge.setValue(Boolean.TRUE);
    }
    this.isPaused.setValue(Boolean.FALSE);
    this.isPlaying.setValue(Boolean.FALSE);
    // Example: playlistSize 1 gives false; 2 or more gives true.
    this.hasNext.setValue(this.playlistSize > 1);
    MutableLiveData prevBtn = this.showPrevButton;
    Boolean prevEnabled = this.config.g;
    // A null config flag means shown. The button is also hidden while the playback controller
    // is in an ad break.
    boolean showPrev = (prevEnabled != null ? prevEnabled.booleanValue() : true) && !((PlaybackController) this.playerModel.providerBridge.getActiveProvider()).isDestroyed();
    prevBtn.setValue(showPrev);
    MutableLiveData nextBtn = this.showNextButton;
    Boolean nextEnabled = this.config.h;
    boolean showNext = (nextEnabled != null ? nextEnabled.booleanValue() : true) && !((PlaybackController) this.playerModel.providerBridge.getActiveProvider()).isDestroyed();
    nextBtn.setValue(showNext);
    this.isFullscreenState.setValue(this.fullscreen);
    // Runs once per arming: the flag is cleared first, so a second onResume skips this block until
    // onTime or resetState sets it again.
    if (this.pendingResume) {
      this.pendingResume = false;
      // Active only when the player is not playing and enabled is false.
      this.setActive(Boolean.valueOf(!(this.playerState.playing || this.enabled)));
      this.hideControls();
    }
  }

  @Override
  public final void onReferrer() {
    this.resetState();
  }

  @Override
  public final void onProgress(ProgressEvent event) {
    // The active state is decided from playing and enabled before the flags change; unlike
    // onResume, setup is reported as true here.
    this.setActive(Boolean.valueOf(!(this.playerState.playing || this.enabled)));
    this.isSetup.setValue(Boolean.TRUE);
    this.isBuffering.setValue(Boolean.FALSE);
    this.isPaused.setValue(Boolean.FALSE);
    this.isPlaying.setValue(Boolean.FALSE);
    this.hasNext.setValue(this.playlistSize > 1);
    if (!this.isLive) {
      this.isSeekable.setValue(Boolean.TRUE);
      this.isLiveEdge.setValue(Boolean.TRUE);
    }
  }

  @Override
  public final void onEnabledChanged(EnabledChangedEvent event) {
    Boolean wasPlaying = (Boolean) this.isPlaying.getValue();
    // An isPlaying that was never set counts as false. Its old value is read before isPlaying is
    // overwritten below, because seekable and live edge take its inverse.
    boolean playing = wasPlaying != null && wasPlaying.booleanValue();
    this.hasNext.setValue(this.playlistSize > 1);
    this.isSeekable.setValue(!playing);
    this.isLiveEdge.setValue(!playing);
    this.isPlaying.setValue(Boolean.FALSE);
    this.isSetup.setValue(Boolean.FALSE);
    this.isBuffering.setValue(Boolean.FALSE);
    this.isPaused.setValue(Boolean.TRUE);
    {
      // A disabled event overrides the three flags just written: setup becomes true, buffering and
      // paused become false.
      if (!event.enabled) {
        this.isSetup.setValue(Boolean.TRUE);
        this.isBuffering.setValue(Boolean.FALSE);
        this.isPaused.setValue(Boolean.FALSE);
      }
    }
    // The active state comes from shouldShowControls, not from the event's enabled value.
    this.setActive(this.shouldShowControls());
  }

  /**
   * Returns every flag to its pre-playback default with showControls true and the controls active.
   * It also arms waitingForPlay and pendingResume, so the next onResume updates the active state
   * and hides the controls.
   */
  public final void resetState() {
    this.stopped = false;
    // enabled is written directly here, bypassing setEnabled and its change check.
    this.enabled = false;
    this.waitingForPlay = true;
    this.pendingResume = true;
    this.isSetup.setValue(Boolean.TRUE);
    this.isBuffering.setValue(Boolean.FALSE);
    this.isPlaying.setValue(Boolean.FALSE);
    this.isPaused.setValue(Boolean.FALSE);
    this.hasNext.setValue(Boolean.FALSE);
    this.isSeekable.setValue(Boolean.FALSE);
    this.isLiveEdge.setValue(Boolean.FALSE);
    this.showControls.setValue(Boolean.TRUE);
    this.showPrevButton.setValue(Boolean.FALSE);
    this.showNextButton.setValue(Boolean.FALSE);
    this.isFullscreenState.setValue(Boolean.FALSE);
    this.setActive(Boolean.TRUE);
  }

  @Override
  public final void onAdEnded() {
    // Example: not playing and enabled false, but adRequested still true after onCount, gives
    // inactive.
    this.setActive(!this.playerState.playing && !this.enabled && !this.adRequested);
    this.isPlaying.setValue(Boolean.FALSE);
    this.isSetup.setValue(Boolean.FALSE);
    this.isBuffering.setValue(Boolean.FALSE);
    this.isPaused.setValue(Boolean.TRUE);
  }

  @Override
  public final void onEnd() {
    this.waitingForPlay = false;
    this.setActive(Boolean.valueOf(!(this.playerState.playing || this.enabled)));
    this.isPlaying.setValue(Boolean.TRUE);
    this.isSetup.setValue(Boolean.FALSE);
    this.isBuffering.setValue(Boolean.FALSE);
    this.hasNext.setValue(Boolean.FALSE);
    this.isSeekable.setValue(Boolean.FALSE);
    this.isLiveEdge.setValue(Boolean.FALSE);
    this.isPaused.setValue(Boolean.FALSE);
    MutableLiveData prevBtn = this.showPrevButton;
    // Here the buttons follow only the config flags, with null meaning shown; stopped and the
    // provider state are not checked.
    Boolean prevVal = this.config.g;
    prevBtn.setValue(prevVal != null ? prevVal.booleanValue() : true);
    MutableLiveData nextBtn = this.showNextButton;
    Boolean nextVal = this.config.h;
    nextBtn.setValue(nextVal != null ? nextVal.booleanValue() : true);
    this.showControls.setValue(Boolean.FALSE);
  }

  @Override
  public final void onPlaylistItem(PlaylistItemEvent event) {
    // A null title or description becomes an empty string, so this handler never posts null to
    // either field.
    String itemTitle = event.item.b;
    String newTitle = itemTitle != null ? itemTitle : "";
    String itemDesc = event.item.c;
    String newDesc = itemDesc != null ? itemDesc : "";
    this.title.setValue(newTitle);
    this.description.setValue(newDesc);
    this.currentIndex = event.playlistIndex;
    // enabled is cleared without calling setActive, so the active state changes only when the next
    // handler recomputes it.
    this.enabled = false;
  }

  @Override
  public final void onRange(RangeEvent event) {
    // Skips the update when the range repeats the current mode: maximum -1 while already live, or
    // below -1 while already in DVR mode.
    if (!(event.maximum == -1.0 && this.isLive || event.maximum < -1.0 && this.isDvr)) {
      MutableLiveData edge = this.isLiveEdge;
      MutableLiveData seekable = this.isSeekable;
      // Example: maximum -5.0 sets DVR, marks seekable and live edge true, then falls through to
      // clear isLive. maximum -1.0 clears isDvr, sets isLive, marks both flags false and returns.
      // A value such as 30.0 clears both modes and leaves the two flags untouched.
      if (event.maximum < -1.0) {
        this.isDvr = true;
        seekable.setValue(Boolean.TRUE);
        edge.setValue(Boolean.TRUE);
      }
      else {
        this.isDvr = false;
      }
      {
        if (event.maximum == -1.0) {
          this.isLive = true;
          seekable.setValue(Boolean.FALSE);
          edge.setValue(Boolean.FALSE);
          return;
        }
      }
      this.isLive = false;
    }
  }

  @Override
  public final void onControlsVisible(ControlsVisibleEvent event) {
    // Both mute flags mirror event.visible.
    this.isVolumeMuted.setValue(event.visible);
    this.isMuted.setValue(event.visible);
    MutableLiveData prevBtn = this.showPrevButton;
    Boolean prevEnabled = this.config.g;
    // A null config flag means shown; stopped hides both buttons.
    boolean showPrev = (prevEnabled != null ? prevEnabled.booleanValue() : true) && !this.stopped;
    prevBtn.setValue(showPrev);
    MutableLiveData nextBtn = this.showNextButton;
    Boolean nextEnabled = this.config.h;
    boolean showNext = (nextEnabled != null ? nextEnabled.booleanValue() : true) && !this.stopped;
    nextBtn.setValue(showNext);
  }

  @Override
  public final void setEnabled(boolean enabled) {
    {
      // Setting the same value does nothing, so setActive runs only on a real change.
      if (this.enabled == enabled) {
        return;
      }
    }
    this.enabled = enabled;
    this.setActive(this.shouldShowControls());
  }

  @Override
  public final void onBitrate(BitrateEvent event) {
    // The reverse of onSpeed: when there is no module holder, or its a() check returns false, the
    // controls are activated.
    com.jwplayer.a.g_2 adHolder = this.playerModel.moduleHolder;
    {
      if (adHolder == null || !adHolder.a()) {
        this.setActive(Boolean.TRUE);
      }
    }
  }

  @Override
  public final void onError(LabelEvent event) {
    // Takes the same path as onTrack.
    this.stopped = true;
    this.onAdCleared();
  }

  @Override
  public final void subscribe(PlayerConfig config) {
    super.subscribe(config);
    // config must be stored here before any handler that reads config.g or config.h runs.
    this.config = config;
    this.isSetup.setValue(Boolean.FALSE);
    this.isBuffering.setValue(Boolean.FALSE);
    this.hasNext.setValue(Boolean.FALSE);
    this.isSeekable.setValue(Boolean.FALSE);
    this.isPlaying.setValue(Boolean.FALSE);
    this.isLiveEdge.setValue(Boolean.FALSE);
    this.isPaused.setValue(Boolean.FALSE);
    this.isMuted.setValue(Boolean.FALSE);
    this.isVolumeMuted.setValue(Boolean.FALSE);
    this.showControls.setValue(Boolean.TRUE);
    this.setupBus.addListener(SetupEvent.READY, this);
    this.setupBus.addListener(SetupEvent.SETUP_ERROR, this);
    this.playbackBus.addListener(PlaybackEvent.ERROR, this);
    this.playbackBus.addListener(PlaybackEvent.PLAY, this);
    this.playbackBus.addListener(PlaybackEvent.PAUSE, this);
    this.playbackBus.addListener(PlaybackEvent.BUFFER, this);
    this.playlistBus.addListener(PlaylistEvent.PLAYLIST_COMPLETE, this);
    this.playlistBus.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
    this.playlistBus.addListener(PlaylistEvent.PLAYLIST, this);
    this.seekBus.addListener(SeekEvent.SEEKED, this);
    this.seekBus.addListener(SeekEvent.SEEK, this);
    this.seekBus.addListener(SeekEvent.TIME, this);
    this.adBus.addListener(AdEventType.AD_BREAK_START, this);
    this.adBus.addListener(AdEventType.AD_BREAK_END, this);
    this.viewBus.addListener(FullscreenEvent.FULLSCREEN, this);
    this.errorBus.addListener(CastEventType.CAST, this);
    this.title.setValue("");
    this.description.setValue("");
    // Null config flags mean the buttons are shown.
    MutableLiveData prevBtn = this.showPrevButton;
    Boolean prevVal = config.g;
    boolean showPrev = prevVal != null ? prevVal.booleanValue() : true;
    prevBtn.setValue(showPrev);
    MutableLiveData nextBtn = this.showNextButton;
    Boolean nextVal = config.h;
    boolean showNext = nextVal != null ? nextVal.booleanValue() : true;
    nextBtn.setValue(showNext);
    this.controlsEnabled = config.r.castingMenu;
  }

  @Override
  public final void release() {
    // config is not cleared here; unsubscribe does that.
    super.release();
    this.playerModel = null;
    this.analytics = null;
    this.playbackBus = null;
    this.playlistBus = null;
    this.seekBus = null;
    this.setupBus = null;
    this.adBus = null;
    this.viewBus = null;
    this.menuBridge = null;
  }
}
