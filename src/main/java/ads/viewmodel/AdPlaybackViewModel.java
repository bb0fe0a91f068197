/*
 * Keeps three LiveData flags, showingAd, showingContent and adStarted, in step with ad, playback
 * and playlist events. Unlike the other plugins here, it registers its listeners in the
 * constructor rather than in subscribe, so events arrive from construction until release. onTime
 * marks an ad as showing and onCount marks content as showing, each setting all three flags
 * together. onResume, onAudio and onPlaylistItem change only some of the flags and leave the rest
 * as they were.
 */
package ads.viewmodel;

import related.listener.ShownListener;
import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.EventDispatcher;
import app.helpers.PlayerEventSender;
import app.player.action.CountEvent;
import app.player.action.PlaylistItemEvent;
import app.player.action.ResumeEvent;
import app.player.action.TimeEvent;

import related.listener.AdStartListener;
import related.listener.AdVisibilityListener;
import related.listener.ConfigListener;
import related.listener.PlaylistListener;

import androidx.lifecycle.MutableLiveData;

import app.player.type.AdEventType;
import eventtype.PlaybackEvent;
import app.events.PlaylistEvent;

public final class AdPlaybackViewModel extends ControlsPlugin implements AdVisibilityListener, AdStartListener, ShownListener, ConfigListener, PlaylistListener {
  /**
   * Dispatcher for PLAYLIST_ITEM, registered on in the constructor and unregistered in release.
   */
  public final EventDispatcher playlistEvents;
  
  public final MutableLiveData adStarted;
  
  public final MutableLiveData showingContent;
  
  public final PlayerEventSender mediaState;
  
  public final MutableLiveData showingAd;
  
  /**
   * Dispatcher for AD_BREAK_START, AD_BREAK_END and BEFORE_PLAY; it is not final because release
   * sets it to null.
   */
  public EventDispatcher adEvents;
  
  /**
   * Handler the PLAY registration is made on.
   */
  public final AdBreakEventHandler playEvents;
  
  /**
   * The first dispatcher goes only to the parent; the second carries playlist events, the third ad
   * events, and the handler play events.
   */
  public AdPlaybackViewModel(EventDispatcher paramEventDispatcher1, PlayerEventSender paramPlayerEventSender, EventDispatcher paramEventDispatcher2, EventDispatcher paramEventDispatcher3, AdBreakEventHandler paramAdBreakEventHandler) {
    super(paramEventDispatcher1);
    this.mediaState = paramPlayerEventSender;
    this.playlistEvents = paramEventDispatcher2;
    this.adEvents = paramEventDispatcher3;
    this.playEvents = paramAdBreakEventHandler;
    // Starting state: showingAd is true, while showingContent, adStarted and the plugin's active
    // flag are all false.
    this.showingAd = new MutableLiveData<Boolean>();
    this.showingAd.setValue(Boolean.TRUE);
    Boolean bool = Boolean.FALSE;
    setActive(bool);
    this.adStarted = new MutableLiveData<Boolean>(bool);
    this.showingContent = new MutableLiveData<Boolean>();
    this.showingContent.setValue(bool);
    // These five registrations are the complete set that release removes.
    paramEventDispatcher2.addEventListener(PlaylistEvent.PLAYLIST_ITEM, this);
    paramEventDispatcher3.addEventListener(AdEventType.AD_BREAK_START, this);
    paramEventDispatcher3.addEventListener(AdEventType.AD_BREAK_END, this);
    paramEventDispatcher3.addEventListener(AdEventType.BEFORE_PLAY, this);
    paramAdBreakEventHandler.addEventListener(PlaybackEvent.PLAY, this);
  }
  
  @Override
  public void onTime(TimeEvent paramTimeEvent) {
    // Ad state: showingAd is true, showingContent is false and adStarted is true.
    Boolean bool = Boolean.TRUE;
    this.showingAd.setValue(bool);
    this.showingContent.setValue(Boolean.FALSE);
    this.adStarted.setValue(bool);
  }
  
  @Override
  public void release() {
    super.release();
    // Removes the constructor's registrations one by one, then nulls adEvents; a second release
    // call would dereference that null field.
    this.playlistEvents.removeEventListener(PlaylistEvent.PLAYLIST_ITEM, this);
    this.adEvents.removeEventListener(AdEventType.AD_BREAK_START, this);
    this.adEvents.removeEventListener(AdEventType.AD_BREAK_END, this);
    this.adEvents.removeEventListener(AdEventType.BEFORE_PLAY, this);
    this.playEvents.removeEventListener(PlaybackEvent.PLAY, this);
    this.adEvents = null;
  }
  
  @Override
  public void onAudio() {
    // Clears only adStarted; showingAd and showingContent keep their values.
    this.adStarted.setValue(Boolean.FALSE);
  }
  
  @Override
  public void onCount(CountEvent paramCountEvent) {
    // Content state, the inverse of onTime: showingAd is false, showingContent is true and
    // adStarted is false.
    Boolean bool = Boolean.FALSE;
    this.showingAd.setValue(bool);
    this.showingContent.setValue(Boolean.TRUE);
    this.adStarted.setValue(bool);
  }
  
  @Override
  public void onResume(ResumeEvent paramResumeEvent) {
    // Sets only adStarted; the other two flags are untouched.
    this.adStarted.setValue(Boolean.TRUE);
  }
  
  @Override
  public void onPlaylistItem(PlaylistItemEvent paramPlaylistItemEvent) {
    // A new playlist item clears showingContent and sets adStarted, but leaves showingAd as it
    // was.
    this.showingContent.setValue(Boolean.FALSE);
    this.adStarted.setValue(Boolean.TRUE);
  }
}
