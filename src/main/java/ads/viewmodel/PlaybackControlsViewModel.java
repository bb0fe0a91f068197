/*
 * Runs a settings menu built from four submenu models, each of them a LevelsViewModel.
 * updateVisibility reads whether each model offers several choices, publishes a per-component map
 * and an overall flag, and closes the menu when no model applies. setActive opens and closes the
 * menu: it notifies observers and the auto-hide controller, pauses playback on opening and resumes
 * it on closing when the recorded player state matches. isPlaying holds the flag from the last
 * ControlsVisibleEvent and gates both that pause and the observer signal. subscribe resets the
 * published values and records the player state.
 */
package ads.viewmodel;

import app.player.action.ControlsVisibleEvent;
import app.player.action.PlaylistItemEvent;

import player.control.JsPlayerController;
import player.controls.AutoHideController;

import app.ad.listener.EventDispatcher;

import app.player.type.FullscreenEvent;
import app.events.PlaylistEvent;

import app.helpers.PlayerStateTracker;

import related.listener.AdViewListener;
import related.listener.PlaylistListener;

import ui.UiComponent;

import app.json.io.SdkUtils;

import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class PlaybackControlsViewModel extends ControlsPlugin
  implements AdViewListener, PlaylistListener {
  public final QualitySelectionViewModel playlistModel;
  public final CaptionsPlugin nextUpModel;
  public final AudioTrackPlugin adModel;
  public final PlaybackRateViewModel rateModel;
  public final Handler handler;
  /**
   * Maps each submenu's feedSource component to whether it offers several choices. Submenus whose
   * value is still null are left out.
   */
  public final MutableLiveData visibilityMap;
  public final MutableLiveData controlsVisible;
  public final JsPlayerController playbackController;
  /**
   * Told through SdkUtils.notifyStateListeners whenever the shown value flips.
   */
  public final ArrayList observers;
  public final AutoHideController visibilityListener;
  public EventDispatcher playerEvents;
  public EventDispatcher playlistEvents;
  public final MutableLiveData isPlaying;
  public final MutableLiveData isLoading;
  public final MutableLiveData currentItem;
  public final MutableLiveData title;
  public final MutableLiveData hint;
  /** The last selection made in the submenus (StateChangeObserver): the quality level, the playback rate, and that one was made. */
  public final MutableLiveData primaryController;
  public final MutableLiveData valueAnimator;
  public final MutableLiveData selectionMade;
  public StateChangeObserver observerItem;
  public StateChangeObserver observerState;
  public StateChangeObserver observerTime;
  public StateChangeObserver observerSeek;
  public StateChangeObserver observerAd;
  /**
   * The last shown value sent to observers, so that observers hear only changes.
   */
  public boolean visible = false;
  public PlayerStateTracker stateHolder;
  /**
   * Player state recorded on subscribe and on each opening. Closing resumes playback only if this
   * value is 3.
   */
  public int playerState;
  public StateChangeObserver playlistObserver;
  public StateChangeObserver rateObserver;
  public StateChangeObserver playlistItemObserver;

  public PlaybackControlsViewModel(
    EventDispatcher dispatcher,
    EventDispatcher playlistEvents,
    EventDispatcher playerEvents,
    QualitySelectionViewModel playlistModel,
    CaptionsPlugin nextUpModel,
    AudioTrackPlugin adModel,
    PlaybackRateViewModel rateModel,
    Handler handler,
    JsPlayerController playbackController,
    PlayerStateTracker stateHolder,
    ArrayList observers,
    AutoHideController visibilityListener) {
    super(dispatcher);
    this.playlistEvents = playlistEvents;
    this.playerEvents = playerEvents;
    this.playbackController = playbackController;
    this.stateHolder = stateHolder;
    this.observers = observers;
    this.visibilityListener = visibilityListener;
    this.handler = handler;
    this.playlistModel = playlistModel;
    this.nextUpModel = nextUpModel;
    this.adModel = adModel;
    this.rateModel = rateModel;
    this.visibilityMap = new MutableLiveData();
    this.controlsVisible = new MutableLiveData();
    this.isPlaying = new MutableLiveData();
    this.isLoading = new MutableLiveData();
    this.currentItem = new MutableLiveData();
    this.title = new MutableLiveData();
    this.hint = new MutableLiveData();
    this.primaryController = new MutableLiveData();
    this.valueAnimator = new MutableLiveData();
    this.selectionMade = new MutableLiveData();
  }

  /**
   * Checks the models in the order playlistModel, adModel, nextUpModel, rateModel; firstVisible
   * only records whether any of them said true. Example: adModel true and the rest false give
   * controlsVisible true. If all four are null, the map is empty, controlsVisible is false and the
   * menu is closed.
   */
  public final void updateVisibility() {
    HashMap visibility = new HashMap();
    UiComponent firstVisible = null;

    for (LevelsViewModel model : Arrays.asList(new LevelsViewModel[] {
        this.playlistModel, this.adModel, this.nextUpModel, this.rateModel})) {
      Boolean hasLevels = (Boolean) model.getHasMultipleLevels().getValue();
      if (hasLevels != null) {
        UiComponent component = model.feedSource;
        visibility.put(component, hasLevels);
        if (hasLevels && firstVisible == null) {
          firstVisible = component;
        }
      }
    }

    boolean anyVisible = firstVisible != null;
    this.controlsVisible.setValue(anyVisible);
    this.visibilityMap.setValue(visibility);
    if (!anyVisible) {
      this.setActive(false);
    }
  }

  @Override
  public final void subscribe(PlayerConfig config) {
    super.subscribe(config);
    this.playlistEvents.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
    this.playerEvents.addListener(FullscreenEvent.FULLSCREEN, this);
    // Resets each published value, so observers start from false, null or empty values before any
    // event arrives.
    this.controlsVisible.setValue(false);
    this.isPlaying.setValue(false);
    this.isLoading.setValue(false);
    this.currentItem.setValue(null);
    this.title.setValue("");
    // Recorded here so that a close before any opening compares against the state at subscribe
    // time.
    this.playerState = this.stateHolder.playbackState;
    // Deferred work on the handler's thread
    this.handler.post(new androidx.window.area.b_2(this, 25));
  }

  @Override
  public final void unsubscribe() {
    super.unsubscribe();
    this.playlistEvents.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
    this.playerEvents.removeListener(FullscreenEvent.FULLSCREEN, this);
    // Detaches each StateChangeObserver field from a LiveData of one submenu. An observer detached
    // from a LiveData other than the one it observes stays attached.
    this.playlistModel.hasMultipleLevels.removeObserver(this.playlistItemObserver);
    this.adModel.hasMultipleTracks.removeObserver(this.playlistObserver);
    this.rateModel.isEnabled.removeObserver(this.rateObserver);
    this.nextUpModel.hasMultipleLevels.removeObserver(this.observerItem);
    this.playlistModel.selectedLevel.removeObserver(this.observerState);
    this.adModel.selectedLevel.removeObserver(this.observerSeek);
    this.rateModel.selectedLevel.removeObserver(this.observerTime);
    this.nextUpModel.selectedLevel.removeObserver(this.observerAd);
  }

  @Override
  public final void release() {
    // Must follow unsubscribe, which uses both dispatchers.
    super.release();
    this.playlistEvents = null;
    this.playerEvents = null;
    this.stateHolder = null;
  }

  @Override
  public final void setActive(Boolean active) {
    // A null visibleState counts as closed, so a first setActive(false) does nothing.
    Boolean currentValue = (Boolean) this.visibleState.getValue();
    boolean wasActive;
    if (currentValue != null) {
      wasActive = currentValue.booleanValue();
    } else {
      wasActive = false;
    }

    // Everything below runs only on a real change, so repeated calls with the same value neither
    // notify observers nor pause playback.
    if ((boolean) active != wasActive) {
      super.setActive(active);
      Boolean playingValue = (Boolean) this.isPlaying.getValue();
      boolean playing;
      if (playingValue != null) {
        playing = playingValue.booleanValue();
      } else {
        playing = false;
      }

      // shown is true only when opening while isPlaying is false. Opening while isPlaying is true
      // activates the menu without signalling observers.
      boolean shown = false;
      if ((boolean) active) {
        if (!playing) {
          shown = true;
        } else {
          shown = false;
        }
      }

      if (shown != this.visible) {
        SdkUtils.notifyStateListeners(this.observers, shown);
      }

      Boolean playingNowValue = (Boolean) this.isPlaying.getValue();
      boolean playingNow;
      if (playingNowValue != null) {
        playingNow = playingNowValue.booleanValue();
      } else {
        playingNow = false;
      }

      // Records the state at opening, so closing can decide whether to resume.
      if ((boolean) active) {
        this.playerState = this.stateHolder.playbackState;
      }

      // Pauses playback while shown and resumes it once hidden again
      if ((boolean) active && this.stateHolder.playbackState == 3 && !playingNow) {
        this.playbackController.pause();
      }

      // Resuming checks the state recorded at opening, not the current state, and also requires
      // isPlaying to still be false.
      if (!(boolean) active && this.playerState == 3 && !playingNow) {
        this.playbackController.resume();
      }

      // The auto-hide controller follows the active flag, not shown.
      this.visibilityListener.setTouchActive((boolean) active);
      this.visible = shown;
    }
  }

  @Override
  public final void onControlsVisible(ControlsVisibleEvent controlsVisibleEvent) {
    // Closing happens before isPlaying is updated, so that close still sees the previous isPlaying
    // value.
    if (!controlsVisibleEvent.visible) {
      this.setActive(false);
    }

    this.isPlaying.setValue(controlsVisibleEvent.visible);
  }

  @Override
  public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
    // Every new playlist item closes the menu.
    this.setActive(false);
  }
}
