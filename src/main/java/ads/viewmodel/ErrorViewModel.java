/*
 * Holds the message and code of the current error for display, and activates the plugin whenever
 * an error callback fires. subscribe registers for SETUP_ERROR, ERROR and PLAYLIST_ITEM on three
 * separate dispatchers and resets the message and code. onError and onTrack copy an event's label
 * and position into the two LiveData fields and activate the plugin. A new playlist item
 * deactivates it and restores the reset values. The dispatcher and LiveData fields are not set by
 * the shown constructor, so they must be assigned before subscribe runs.
 */
package ads.viewmodel;

import related.listener.GalleryItemProvider;
import related.listener.TrackListener;
import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.EventDispatcher;
import app.player.action.LabelEvent;
import app.player.action.PlaylistItemEvent;
import app.player.action.TrackEvent;

import related.listener.PlaylistListener;

import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import eventtype.PlaybackEvent;
import app.events.PlaylistEvent;
import eventtype.SetupEvent;

public final class ErrorViewModel extends ControlsPlugin implements TrackListener, PlaylistListener, GalleryItemProvider {
  public EventDispatcher playlistItemEvents;
  
  public AdBreakEventHandler errorEvents;
  
  public EventDispatcher setupEvents;
  
  /**
   * Label of the latest error; subscribe and onPlaylistItem reset it to "".
   */
  public MutableLiveData errorMessage;
  
  /**
   * Position value of the latest error; subscribe and onPlaylistItem reset it to -1.
   */
  public MutableLiveData errorCode;
  
  public ErrorViewModel(EventDispatcher paramEventDispatcher) {
    super(paramEventDispatcher);
  }
  
  @Override
  public void onError(LabelEvent paramLabelEvent) {
    // The event's label becomes the message and its position becomes the code, and only then is
    // the plugin activated, so observers already hold both values when it shows.
    this.errorMessage.setValue(paramLabelEvent.label);
    this.errorCode.setValue(paramLabelEvent.position);
    setActive(Boolean.valueOf(true));
  }
  
  @Override
  public void onTrack(TrackEvent paramTrackEvent) {
    // Same handling as onError, using the TrackEvent's label and position.
    this.errorMessage.setValue(paramTrackEvent.label);
    this.errorCode.setValue(paramTrackEvent.position);
    setActive(Boolean.valueOf(true));
  }
  
  @Override
  public void onPlaylistItem(PlaylistItemEvent paramPlaylistItemEvent) {
    // Deactivates first, then writes the same "" and -1 that subscribe uses, so a new item starts
    // with no error shown.
    setActive(Boolean.valueOf(false));
    this.errorMessage.setValue("");
    this.errorCode.setValue(-1);
  }
  
  @Override
  public void subscribe(PlayerConfig paramPlayerConfig) {
    super.subscribe(paramPlayerConfig);
    // All three listeners are registered before the values are reset, on three distinct
    // dispatchers that unsubscribe clears one by one.
    this.setupEvents.addEventListener(SetupEvent.SETUP_ERROR, this);
    this.errorEvents.addEventListener(PlaybackEvent.ERROR, this);
    this.playlistItemEvents.addEventListener(PlaylistEvent.PLAYLIST_ITEM, this);
    this.errorMessage.setValue("");
    this.errorCode.setValue(Integer.valueOf(-1));
  }
  
  @Override
  public void unsubscribe() {
    super.unsubscribe();
    this.setupEvents.removeEventListener(SetupEvent.SETUP_ERROR, this);
    this.errorEvents.removeEventListener(PlaybackEvent.ERROR, this);
    this.playlistItemEvents.removeEventListener(PlaylistEvent.PLAYLIST_ITEM, this);
  }
  
  @Override
  public void release() {
    super.release();
    // Clears the dispatchers only after the parent's release; unsubscribe has to run before this,
    // or it would dereference null fields.
    this.errorEvents = null;
    this.playlistItemEvents = null;
    this.setupEvents = null;
  }
}
