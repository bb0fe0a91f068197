/*
 * Supplies the playback-speed submenu: the list of rates, the current rate as a string, and
 * whether the submenu is offered. populateRates builds the choices from the config on subscribe
 * and again on each playlist item. Rate events update the selection, and range events switch the
 * submenu off when their maximum is -1.0. setSelectedLevel applies a picked rate through the
 * controller. isEnabled, returned by getHasMultipleLevels, is what the settings menu reads.
 */
package ads.viewmodel;

import related.listener.RangeListener;
import related.listener.RateListener;
import app.player.action.PlaylistItemEvent;
import app.player.action.RangeEvent;
import app.player.action.RateEvent;

import player.control.JsPlayerController;
import player.controls.AutoHideController;

import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.EventDispatcher;

import eventtype.PlaybackEvent;
import app.events.PlaylistEvent;
import app.player.type.SeekEvent;

import app.helpers.PlayerHost;

import related.listener.PlaylistListener;

import ui.UiComponent;

import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import java.util.ArrayList;
import java.util.Arrays;

public final class PlaybackRateViewModel extends LevelsViewModel
  implements RateListener, PlaylistListener, RangeListener {
  /**
   * Holds the last RangeEvent maximum, starting at 0.0, so onRange acts only when that maximum
   * changes.
   */
  public double lastRate = 0.0;
  /**
   * Result of the last populateRates. onRate and onRange can enable the submenu only while this is
   * true.
   */
  public boolean hasMultipleRates = false;
  public final MutableLiveData isEnabled = new MutableLiveData();
  public PlayerHost playerConfigHolder;
  public final JsPlayerController rateController;
  public AdBreakEventHandler rateEvents;
  public AdBreakEventHandler timeEvents;
  public EventDispatcher itemEvents;

  public PlaybackRateViewModel(
    PlayerHost playerHost,
    JsPlayerController jsPlayerController,
    AdBreakEventHandler rateEventHandler,
    EventDispatcher itemEventDispatcher,
    AdBreakEventHandler timeEventHandler,
    EventDispatcher eventDispatcher,
    AutoHideController autoHideController) {
    super(
      eventDispatcher,
      UiComponent.SETTINGS_PLAYBACK_SUBMENU,
      autoHideController);
    this.playerConfigHolder = playerHost;
    this.rateController = jsPlayerController;
    this.rateEvents = rateEventHandler;
    this.timeEvents = timeEventHandler;
    this.itemEvents = itemEventDispatcher;
  }

  public final void populateRates(PlayerConfig config) {
    ArrayList rates = new ArrayList();
    double[] sortedRates;
    // config.t, when set, replaces the shared PlayerConfig.w default. Arrays.sort orders that same
    // array in place.
    if (config.t != null) {
      sortedRates = config.t;
    } else {
      sortedRates = PlayerConfig.w;
    }

    Arrays.sort(sortedRates);
    double[] rateValues;
    if (config.t != null) {
      rateValues = config.t;
    } else {
      rateValues = PlayerConfig.w;
    }

    int count = rateValues.length;
    boolean multiple = false;

    // Each rate becomes its String.valueOf form, so 1.0 becomes 1.0 with its decimal point, and
    // selections are compared against these exact strings.
    for (int index = 0; index < count; ++index) {
      rates.add(String.valueOf(rateValues[index]));
    }

    this.levels.setValue(rates);
    // The host's current rate is stored in the same string form; it is not checked against the
    // list.
    this.selectedLevel
      .setValue(String.valueOf(this.playerConfigHolder.basis.playbackRate));
    // Enabled only when there is more than one rate and config.r.playbackSubmenu is true. A single rate keeps
    // the submenu off.
    if (rates.size() > 1 && config.r.playbackSubmenu) {
      multiple = true;
    }

    this.hasMultipleRates = multiple;
    this.isEnabled.setValue(multiple);
  }

  @Override
  public final MutableLiveData getHasMultipleLevels() {
    return this.isEnabled;
  }

  @Override
  public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
    // Disables the submenu first, then repopulates it from the host's config, which may enable it
    // again.
    this.isEnabled.setValue(false);
    this.populateRates(
      this.playerConfigHolder.basis.config);
  }

  @Override
  public final void onRate(RateEvent rateEvent) {
    this.selectedLevel.setValue(String.valueOf(rateEvent.rate));
    // A rate change restores availability from hasMultipleRates.
    this.isEnabled.setValue(this.hasMultipleRates);
  }

  @Override
  public final void onRange(RangeEvent rangeEvent) {
    double maximum = rangeEvent.maximum;
    if (maximum == this.lastRate) {
      return;
    }

    this.lastRate = maximum;
    // A new maximum of -1.0 disables the submenu; any other value restores hasMultipleRates.
    this.isEnabled.setValue(maximum != -1.0 && this.hasMultipleRates);
  }

  @Override
  public final void release() {
    super.release();
    this.itemEvents = null;
    this.timeEvents = null;
    this.rateEvents = null;
    this.playerConfigHolder = null;
  }

  public final void setSelectedLevel(Object level) {
    String playbackRate = (String) level;
    // Controls hide even when level is null. A non-null level must parse as a float, or parseFloat
    // throws NumberFormatException.
    hideControls();
    if (playbackRate != null) {
      float rate = Float.parseFloat(playbackRate);
      this.rateController.setPlaybackRate(rate);
      this.selectedLevel.setValue(playbackRate);
    }
  }

  @Override
  public final void subscribe(PlayerConfig playerConfig) {
    super.subscribe(playerConfig);
    // Starts disabled until populateRates decides.
    this.isEnabled.setValue(false);
    this.rateEvents.addListener(PlaybackEvent.PLAYBACK_RATE_CHANGED, this);
    this.itemEvents.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
    this.timeEvents.addListener(SeekEvent.TIME, this);
    this.populateRates(playerConfig);
  }

  @Override
  public final void unsubscribe() {
    super.unsubscribe();
    this.rateEvents.removeListener(PlaybackEvent.PLAYBACK_RATE_CHANGED, this);
    this.timeEvents.removeListener(SeekEvent.TIME, this);
    this.itemEvents.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
  }
}
