/*
 * Publishes whether the player config carries a watermark config and keeps the plugin's active
 * state in step with that. subscribe caches the config, publishes its presence to adsAvailable,
 * sets the active state and registers for AD_BREAK_START and AD_BREAK_END on adEvents. unsubscribe
 * removes both registrations and release drops adEvents. onTime re-activates the plugin when a
 * config is cached, and onCount deactivates it.
 */
package ads.viewmodel;

import app.ad.listener.EventDispatcher;
import app.helpers.PlayerStateTracker;
import app.player.action.CountEvent;
import app.player.action.TimeEvent;

import app.controls.ControlsStateHelper;

import player.controls.AutoHideController;

import related.listener.AdStartListener;
import related.listener.AdVisibilityListener;

import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import app.player.type.AdEventType;
import display.WatermarkConfig;

public final class AdAvailabilityViewModel extends ObservingPlugin implements AdVisibilityListener, AdStartListener {
  public WatermarkConfig adConfig;
  
  public EventDispatcher adEvents;
  
  public MutableLiveData adsAvailable;
  
  public AdAvailabilityViewModel(EventDispatcher paramEventDispatcher, AutoHideController paramAutoHideController1, ControlsStateHelper paramPlaybackEvents, AutoHideController paramAutoHideController2, PlayerStateTracker paramPlayerStateTracker) {
    super(paramEventDispatcher, paramAutoHideController1, paramPlaybackEvents, paramAutoHideController2, paramPlayerStateTracker);
  }
  
  @Override
  public void onCount(CountEvent paramCountEvent) {
    setActive(Boolean.valueOf(false));
  }
  
  @Override
  public void deactivate() {
    // Deactivation passes to the parent only when a config is cached and its getFades() is true;
    // with no config, or one that does not fade, the call does nothing.
    WatermarkConfig logoViewConfig = this.adConfig;
    if (logoViewConfig != null && logoViewConfig.getFades() == true)
      super.deactivate(); 
  }
  
  @Override
  public void onTime(TimeEvent paramTimeEvent) {
    // Active state mirrors config presence, so without a cached config this is setActive(false).
    setActive(Boolean.valueOf((this.adConfig != null)));
  }
  
  @Override
  public void subscribe(PlayerConfig paramPlayerConfig) {
    // The parent subscribes first; the config and the ad-break registrations come after it.
    super.subscribe(paramPlayerConfig);
    // The config comes from PlayerConfig field s and is cached in adConfig, where onTime and
    // deactivate read it later.
    WatermarkConfig logoViewConfig = this.adConfig = paramPlayerConfig.s;
    this.adsAvailable.setValue(Boolean.valueOf((logoViewConfig != null)));
    setActive(Boolean.valueOf((this.adConfig != null)));
    this.adEvents.addEventListener(AdEventType.AD_BREAK_START, this);
    this.adEvents.addEventListener(AdEventType.AD_BREAK_END, this);
  }
  
  @Override
  public void unsubscribe() {
    super.unsubscribe();
    this.adEvents.removeEventListener(AdEventType.AD_BREAK_START, this);
    this.adEvents.removeEventListener(AdEventType.AD_BREAK_END, this);
  }
  
  @Override
  public void release() {
    super.release();
    // Only adEvents is dropped, so unsubscribe must run before release; afterwards it would
    // dereference the null dispatcher.
    this.adEvents = null;
  }
}
