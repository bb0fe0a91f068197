/*
 * Drives a title overlay. It publishes the current item's title, subtitle and poster URL, plus two
 * flags set to the inverse of the controls-visible event, and decides when the overlay is active.
 * onResume, onEnd and onAudio make it active while the active provider reports audio-only or
 * isPendingDisplay is set. onError and onAdEnded deactivate it, and onReferrer activates it only
 * when the title flag from the config is off. subscribe reads three config flags, clears the text
 * values and registers nine listeners across six dispatchers; unsubscribe removes the same nine.
 */
package ads.viewmodel;

import related.listener.GalleryItemProvider;
import related.listener.AuthorListener;
import related.listener.DurationListener;
import related.listener.EndListener;
import related.listener.GameOptionsAdapterCallbacks;
import related.listener.ShownListener;
import app.player.action.ControlsVisibleEvent;
import app.player.action.EnabledChangedEvent;
import app.player.action.LabelEvent;
import app.player.action.PlaylistItemEvent;
import app.player.action.ResumeEvent;

import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.EventDispatcher;

import app.player.type.AdEventType;
import app.player.type.CastEventType;
import app.player.type.FullscreenEvent;
import eventtype.PlaybackEvent;
import app.events.PlaylistEvent;
import eventtype.SetupEvent;

import app.helpers.PlayerHost;

import related.listener.AdViewListener;
import related.listener.ConfigListener;
import related.listener.PlaylistListener;

import app.dispatch.PlaybackController;

import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

public final class TitleViewModel extends ControlsPlugin
  implements ShownListener,
  GameOptionsAdapterCallbacks,
  EndListener,
  AdViewListener,
  ConfigListener,
  DurationListener,
  PlaylistListener,
  AuthorListener,
  GalleryItemProvider {
  public MutableLiveData titleData;
  public MutableLiveData castEnabled;
  public MutableLiveData subtitleData;
  public MutableLiveData controlsVisibleData;
  public MutableLiveData posterUrlData;
  public AdBreakEventHandler playEvents;
  public EventDispatcher itemEvents;
  public EventDispatcher beforePlayEvents;
  public EventDispatcher setupEvents;
  public PlayerHost stateHolder;
  public EventDispatcher playerEvents;
  public EventDispatcher mediaEvents;
  /**
   * Mirrors the flag of the last EnabledChangedEvent; on its own, it is enough to keep the overlay
   * active.
   */
  public boolean isPendingDisplay;
  /**
   * Taken from config flag c, false when absent. When it is true, onReferrer deactivates the
   * overlay.
   */
  public boolean isTitleEnabled;

  public TitleViewModel(EventDispatcher eventDispatchers) {
    super(eventDispatchers);
  }

  @Override
  public final void onReferrer() {
    this.setActive(!this.isTitleEnabled);
  }

  @Override
  public final void onEnabledChanged(EnabledChangedEvent enabledChangedEvent) {
    // A pending display that is switched off while the host's playback state is 4 activates the
    // overlay without asking the provider. The flag is still updated before returning.
    if (this.isPendingDisplay && !enabledChangedEvent.enabled && this.stateHolder.basis.playbackState == 4) {
      this.setActive(true);
      this.isPendingDisplay = enabledChangedEvent.enabled;
      return;
    }

    this.isPendingDisplay = enabledChangedEvent.enabled;
    // The active provider must be a PlaybackController, or the cast throws ClassCastException.
    // The state, buffer and before-play handlers apply the same rule.
    this.setActive(((PlaybackController) this.stateHolder.providerBridge.getActiveProvider()).hasAudioOnly() || this.isPendingDisplay);
  }

  @Override
  public final void onError(LabelEvent labelEvent) {
    this.setActive(false);
  }

  @Override
  public final void onResume(ResumeEvent playerStateChangeEvent) {
    this.setActive(((PlaybackController) this.stateHolder.providerBridge.getActiveProvider()).hasAudioOnly() || this.isPendingDisplay);
  }

  @Override
  public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
    // The event's item must be non-null. Each of its null text fields becomes an empty string.
    PlaylistItem item = playlistItemEvent.item;
    String title = item.b;
    String posterUrl = "";
    if (title == null) {
      title = "";
    }

    String subtitle = item.c;
    if (subtitle == null) {
      subtitle = "";
    }

    String image = item.e;
    if (image != null) {
      posterUrl = image;
    }

    this.titleData.setValue(title);
    this.subtitleData.setValue(subtitle);
    // Protocol-relative URLs get an https scheme
    this.posterUrlData.setValue(posterUrl.startsWith("//") ? "https:".concat(posterUrl) : posterUrl);
  }

  @Override
  public final void release() {
    super.release();
    // Must follow unsubscribe, which dereferences these dispatchers. After this, the handlers that
    // read stateHolder can no longer run.
    this.playEvents = null;
    this.itemEvents = null;
    this.beforePlayEvents = null;
    this.setupEvents = null;
    this.playerEvents = null;
    this.mediaEvents = null;
    this.stateHolder = null;
  }

  @Override
  public final void subscribe(PlayerConfig playerConfig) {
    super.subscribe(playerConfig);
    // Missing flags default to false for c and to true for g and h.
    Boolean titleFlag = playerConfig.c;
    this.isTitleEnabled = titleFlag != null ? titleFlag.booleanValue() : false;
    // Text values are cleared, so nothing from before shows until the first playlist item sets
    // them.
    this.titleData.setValue("");
    this.subtitleData.setValue("");
    this.posterUrlData.setValue("");
    Boolean castFlag = playerConfig.g;
    this.castEnabled.setValue(castFlag != null ? castFlag.booleanValue() : true);
    Boolean controlsFlag = playerConfig.h;
    this.controlsVisibleData.setValue(controlsFlag != null ? controlsFlag.booleanValue() : true);
    this.itemEvents.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
    this.itemEvents.addListener(PlaylistEvent.PLAYLIST_COMPLETE, this);
    this.playEvents.addListener(PlaybackEvent.PLAY, this);
    this.playEvents.addListener(PlaybackEvent.BUFFER, this);
    this.setupEvents.addListener(SetupEvent.READY, this);
    this.setupEvents.addListener(SetupEvent.SETUP_ERROR, this);
    this.beforePlayEvents.addListener(AdEventType.BEFORE_PLAY, this);
    this.playerEvents.addListener(FullscreenEvent.FULLSCREEN, this);
    this.mediaEvents.addListener(CastEventType.CAST, this);
  }

  @Override
  public final void unsubscribe() {
    super.unsubscribe();
    this.playEvents.removeListener(PlaybackEvent.PLAY, this);
    this.itemEvents.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
    this.itemEvents.removeListener(PlaylistEvent.PLAYLIST_COMPLETE, this);
    this.setupEvents.removeListener(SetupEvent.READY, this);
    this.setupEvents.removeListener(SetupEvent.SETUP_ERROR, this);
    this.beforePlayEvents.removeListener(AdEventType.BEFORE_PLAY, this);
    this.playEvents.removeListener(PlaybackEvent.BUFFER, this);
    this.playerEvents.removeListener(FullscreenEvent.FULLSCREEN, this);
    this.mediaEvents.removeListener(CastEventType.CAST, this);
  }

  @Override
  public final void onControlsVisible(ControlsVisibleEvent controlsVisibleEvent) {
    // Both flags take the inverse of the event's flag, so a visible value of true publishes false
    // to each.
    this.castEnabled.setValue(!controlsVisibleEvent.visible);
    this.controlsVisibleData.setValue(!controlsVisibleEvent.visible);
  }

  @Override
  public final void onAdEnded() {
    this.setActive(false);
  }

  @Override
  public final void onEnd() {
    // Same rule as onResume and onAudio: active while the provider is audio-only or a display is
    // pending.
    this.setActive(((PlaybackController) this.stateHolder.providerBridge.getActiveProvider()).hasAudioOnly() || this.isPendingDisplay);
  }

  @Override
  public final void onAudio() {
    this.setActive(((PlaybackController) this.stateHolder.providerBridge.getActiveProvider()).hasAudioOnly() || this.isPendingDisplay);
  }
}
