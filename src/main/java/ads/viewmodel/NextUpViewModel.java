/*
 * Decides when to show an upcoming-item card during playback and what that card shows. Range
 * events feed the position and duration into updateNextUpState. That method turns the card on once
 * the position crosses an offset and off again when it falls back, unless the user paused it or
 * dismissed it. Playlist events choose nextItem from the fallback list set by onTags, or from the
 * primary list set by onPlaylistReady, and publish its fields through nextUpTitle and nextUpImage.
 * subscribe reads the offset settings and registers most listeners; the TIME listener is added
 * again on each playlist item, and unsubscribe removes it.
 */
package ads.viewmodel;

import related.listener.SpeedListener;
import related.listener.ShuffleListener;
import related.listener.RangeListener;
import related.listener.TrackListener;
import related.listener.TagsListener;
import app.player.action.CountEvent;
import app.player.action.PlaylistItemEvent;
import app.player.action.RangeEvent;
import app.player.action.ShuffleEvent;
import app.player.action.SpeedEvent;
import app.player.action.TagsEvent;
import app.player.action.TimeEvent;
import app.player.action.TrackEvent;

import app.bridge.MultiAdapter;

import player.control.JsPlayerController;
import player.controls.AdStateListener;

import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.BooleanFlagListener;
import app.ad.listener.EventDispatcher;

import app.player.type.AdEventType;
import eventtype.PlaybackEvent;
import app.events.PlaylistEvent;
import app.player.type.SeekEvent;
import app.player.type.ItemEvent;

import related.feed.RelatedListener;
import related.feed.RelatedPlaylistController;

import related.listener.AdStartListener;
import related.listener.AdVisibilityListener;
import related.listener.PlaylistListener;

import related.feed.model.PlaylistData;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.internal.atv_ads_framework.s0_2;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

public final class NextUpViewModel extends ControlsPlugin
  implements AdVisibilityListener,
  AdStartListener,
  RangeListener,
  PlaylistListener,
  TrackListener,
  TagsListener,
  ShuffleListener,
  AdStateListener,
  RelatedListener, SpeedListener {
  /**
   * Receives sendFeedShown reports, and holds this model in its listeners list from subscribe
   * until unsubscribe.
   */
  public RelatedPlaylistController analytics;
  public JsPlayerController adController;
  public List playlistItems;
  public ArrayList fallbackPlaylist;
  public EventDispatcher playlistEvents;
  public AdBreakEventHandler seekEvents;
  public AdBreakEventHandler adEvents;
  public EventDispatcher adBreakEvents;
  public BooleanFlagListener playbackEvents;
  public s0_2 adConfig;
  public boolean isUserPaused;
  /**
   * True after onPlaylistReady, and false after subscribe or onTags. It picks which list
   * getVisibleItems slices, and the card is reported to analytics only while it is true.
   */
  public boolean usingPrimaryPlaylist;
  public boolean isSeeking;
  public MutableLiveData nextUpTitle;
  public MutableLiveData nextUpImage;
  public MutableLiveData remainingTime;
  /**
   * Offset in seconds, set from config field d in subscribe with a default of -10. It is
   * overwritten on every threshold check while offsetPercent is nonzero.
   */
  public int nextUpOffset;
  public int offsetPercent;
  public PlaylistItem nextItem;
  public int currentIndex;
  public double position;
  public double duration;
  /**
   * Set by onCount and cleared by onTime. While it is set, crossing the offset cannot show the
   * card.
   */
  public boolean isNextUpDismissed;
  public boolean isDisabled;
  public int remaining;

  public NextUpViewModel(EventDispatcher dispatcher) {
    super(dispatcher);
  }

  /**
   * Returns a one-element view of the active list at currentIndex, which must be below that list's
   * size. A subList view is backed by the list, so later changes to the list show through it.
   */
  public final List getVisibleItems() {
    List items;
    if (this.usingPrimaryPlaylist) {
      items = this.playlistItems.subList(this.currentIndex, this.currentIndex + 1);
    } else {
      items = this.fallbackPlaylist.subList(this.currentIndex, this.currentIndex + 1);
    }

    return items;
  }

  /**
   * Acts only when there is a next item and the model is not disabled. It changes visibility only
   * when the reached state differs from visibleState, so repeated ticks on the same side of the
   * offset do nothing.
   */
  public final void updateNextUpState(double currentPosition) {
    if (this.nextItem != null && !this.isDisabled) {
      double duration = this.duration;
      boolean hidden = false;
      boolean reached;
      // A negative duration counts as not reached.
      if (!(duration < 0.0)) {
        if (this.offsetPercent != 0) {
          // Only the duration is cast before multiplying, so the arithmetic is integer: a duration
          // of 125.7 at 80 percent gives 125 * 80 / 100 = 100.
          this.nextUpOffset = (int) duration * this.offsetPercent / 100;
        }

        // A positive offset counts from the start, any other from the end
        int offset = this.nextUpOffset;
        // With the default of -10 and a 120 second duration, the card is due at 110. With an
        // offset of 30, it is due at 30 whatever the duration.
        if (offset > 0 ? currentPosition >= offset : currentPosition >= offset + duration) {
          reached = true;
        } else {
          reached = false;
        }
      } else {
        reached = false;
      }

      // Truncated seconds left: 119.6 - 110.2 gives 9. This value goes to analytics and, when it
      // is zero, keeps the card hidden.
      this.remaining = (int) (duration - currentPosition);
      if (!this.isUserPaused
        && reached != ((Boolean) this.visibleState.getValue()).booleanValue()) {
        boolean show = hidden;
        // A reached offset can still resolve to hidden, either with zero seconds left or after a
        // dismissal.
        if (reached && this.remaining != 0 && !this.isNextUpDismissed) {
          show = true;
        }

        this.setActive(show);
        // Only the primary list is reported, together with the seek flag stored by onShuffle.
        if (show && this.usingPrimaryPlaylist) {
          this.analytics.sendFeedShown(
            "time",
            "nextup",
            this.currentIndex,
            this.getVisibleItems(),
            this.isSeeking,
            this.remaining);
        }
      }
    }
  }

  @Override
  public final void onSpeed(SpeedEvent playerEvent) {
    this.setActive(false);
  }

  @Override
  public final void onTrack(TrackEvent adPlayEvent) {
    if ((Boolean) this.visibleState.getValue()) {
      this.setActive(false);
    }
  }

  @Override
  public final void onCount(CountEvent countEvent) {
    // Hides the card and keeps it hidden until the next onTime clears the flag.
    this.isNextUpDismissed = true;
    this.setActive(false);
  }

  @Override
  public final void onTime(TimeEvent event) {
    // Ignores the event and re-runs the threshold check with the last position stored by onRange.
    this.isNextUpDismissed = false;
    this.updateNextUpState(this.position);
  }

  @Override
  public final void onTags(TagsEvent tagsEvent) {
    // Switches to the fallback list; currentIndex and nextItem are not reset here.
    this.usingPrimaryPlaylist = false;
    this.fallbackPlaylist = tagsEvent.tags;
  }

  @Override
  public final void setEnabled(boolean paused) {
    // While paused, the card stays hidden and updateNextUpState leaves it alone. Unpausing
    // re-evaluates at the stored position.
    this.isUserPaused = paused;
    if (paused) {
      this.setActive(false);
      return;
    }

    this.updateNextUpState(this.position);
  }

  @Override
  public final void onItemChanged(MultiAdapter itemChangedEvent) {
    PlaylistItem item = (PlaylistItem) itemChangedEvent.target;
    this.nextUpImage.setValue(item == null ? null : item.e);
    this.nextUpTitle.setValue(item != null ? item.b : null);
  }

  @Override
  public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
    SeekEvent timeEvent = SeekEvent.TIME;
    // Removing before adding means each playlist item leaves a single TIME registration instead of
    // stacking another one.
    this.seekEvents.removeListener(timeEvent, this);
    this.seekEvents.addListener(timeEvent, this);
    this.setActive(false);
    // The upcoming item sits one past the event's index, so playlistIndex 2 gives currentIndex 3.
    int index = this.currentIndex = playlistItemEvent.playlistIndex + 1;
    PlaylistItem item;
    // fallbackPlaylist must be non-null here. Example: with 3 fallback items and index 3 there is
    // no fallback item, so the primary list is tried; that gives its item 3 if it has 4 or more
    // items, and null if it has exactly 3.
    if (index == this.fallbackPlaylist.size()) {
      item = null;
    } else {
      item = (PlaylistItem) this.fallbackPlaylist.get(this.currentIndex);
    }

    this.nextItem = item;
    if (item == null && this.playlistItems.size() > 0) {
      this.nextItem = this.currentIndex == this.playlistItems.size()
        ? null
        : (PlaylistItem) this.playlistItems.get(this.currentIndex);
    }

    PlaylistItem next = this.nextItem;
    this.nextUpImage.setValue(next == null ? null : next.e);
    this.nextUpTitle.setValue(next != null ? next.b : null);
  }

  @Override
  public final void onPlaylistReady(PlaylistData playlistEvent) {
    this.usingPrimaryPlaylist = true;
    // An empty primary list leaves currentIndex and nextItem as they were.
    if ((this.playlistItems = playlistEvent.playlist).size() > 0) {
      this.currentIndex = 0;
      this.nextItem = (PlaylistItem) this.playlistItems.get(0);
    }
  }

  @Override
  public final void onRange(RangeEvent rangeEvent) {
    this.duration = rangeEvent.maximum;
    // Both the duration (maximum) and the position (minimum) are stored before updateNextUpState
    // reads them.
    this.updateNextUpState(this.position = rangeEvent.minimum);
    // Example: minimum 50 and maximum 60 publish 10. A result of zero forces the card hidden.
    int remainingSeconds = (int) (this.duration - this.position);
    this.remainingTime.setValue(remainingSeconds);
    if (remainingSeconds == 0) {
      this.setActive(false);
    }
  }

  @Override
  public final void onShuffle(ShuffleEvent shuffleEvent) {
    // Stored only so it can be passed to analytics as the seek flag when the card is shown.
    this.isSeeking = shuffleEvent.shuffled;
  }

  @Override
  public final void release() {
    super.release();
    // Drops the dispatchers and controllers. Because unsubscribe dereferences them, it must run
    // before this.
    this.playlistEvents = null;
    this.seekEvents = null;
    this.playbackEvents = null;
    this.adConfig = null;
    this.analytics = null;
    this.adController = null;
    this.adEvents = null;
    this.adBreakEvents = null;
  }

  @Override
  public final void subscribe(PlayerConfig playerConfig) {
    super.subscribe(playerConfig);
    this.usingPrimaryPlaylist = false;
    this.analytics.listeners.add(this);
    Integer offset = playerConfig.d;
    // Config field d gives the offset in seconds, defaulting to 10 seconds before the end. Field e
    // gives a percentage that replaces the offset whenever it is nonzero.
    this.nextUpOffset = offset != null ? offset.intValue() : -10;
    Integer percent = playerConfig.e;
    this.offsetPercent = percent != null ? percent.intValue() : 0;
    this.playlistEvents.addListener(PlaylistEvent.PLAYLIST, this);
    this.playlistEvents.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
    this.adEvents.addListener(PlaybackEvent.ERROR, this);
    this.seekEvents.addListener(SeekEvent.SEEK, this);
    this.playbackEvents.addListener(ItemEvent.VIEWABLE, this);
    this.adBreakEvents.addListener(AdEventType.AD_BREAK_START, this);
    this.adBreakEvents.addListener(AdEventType.AD_BREAK_END, this);
  }

  @Override
  public final void unsubscribe() {
    super.unsubscribe();
    this.analytics.listeners.remove(this);
    this.playlistEvents.removeListener(PlaylistEvent.PLAYLIST, this);
    this.playlistEvents.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
    this.seekEvents.removeListener(SeekEvent.SEEK, this);
    this.seekEvents.removeListener(SeekEvent.TIME, this);
    this.playbackEvents.removeListener(ItemEvent.VIEWABLE, this);
    this.adEvents.removeListener(PlaybackEvent.ERROR, this);
    this.adBreakEvents.removeListener(AdEventType.AD_BREAK_START, this);
    this.adBreakEvents.removeListener(AdEventType.AD_BREAK_END, this);
  }
}
