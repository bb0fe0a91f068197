/*
 * Routes player events to typed listener callbacks and holds back most of them while an ad break
 * is on. The constructor subscribes the instance to a playlist source and to ad-break start and
 * end on an ad source. onCount, onTime and onPlaylistItem set or clear the shared inAdBreak flag,
 * and dispatchEvent reads it on every event. The mode picks both the enum family an event is cast
 * to and the events still let through during a break.
 */
package app.ad.listener;

import app.player.action.ReadyEvent;
import app.player.action.PlayerEvent;
import app.player.action.EventFilter;
import app.player.action.SeekStartEvent;
import app.player.action.PlayEvent;
import app.player.action.PauseEvent;
import app.player.action.CompleteEvent;
import app.player.action.ResumeEvent;
import app.player.action.RateEvent;
import app.player.action.PlaylistItemEvent;
import app.player.action.SpeedEvent;
import app.player.action.BitrateEvent;
import app.player.action.RangeEvent;
import app.player.action.NamedTrackEvent;
import app.player.action.EndEvent;
import app.player.action.ProgressEvent;
import app.player.action.TrackEvent;
import app.player.action.TimeEvent;
import app.player.action.CountEvent;

import app.player.type.AdEventType;
import eventtype.MetadataEvent;
import eventtype.PlaybackEvent;
import app.events.PlaylistEvent;
import app.player.type.SeekEvent;

import related.listener.AdStartListener;
import related.listener.AdVisibilityListener;
import related.listener.EndListener;
import related.listener.ConfigListener;
import related.listener.ReadyListener;
import related.listener.TrackListener;
import related.listener.SeekStartListener;
import related.listener.PlayEventListener;
import related.listener.PlaylistListener;
import related.listener.VisibilityListener;
import related.listener.RateListener;
import related.listener.SpeedListener;
import related.listener.BitrateListener;
import related.listener.RangeListener;

import android.os.Handler;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AdBreakEventHandler
extends BaseAdController
implements AdVisibilityListener,
AdStartListener,
PlaylistListener {
    /**
     * Events that still pass while inAdBreak is true; it is a fixed-size list view over the
     * constructor's array, so add or remove on it throws.
     */
    public final List eventFilter;
    /**
     * Set by onCount to whether its total equals 3, and reset to false by onTime and
     * onPlaylistItem; false until one of them runs.
     */
    public boolean inAdBreak;
    /**
     * Selects the enum family in dispatchEvent: 0 is metadata, 1 is playback, and any other value
     * is seek. Only the int constructor sets it, so the array constructor leaves it at 0.
     */
    public int mode;

    /**
     * Mode 1 keeps playback ERROR and WARNING flowing during an ad break. Mode 2 and every other
     * value pass an empty array, so in those modes nothing gets through while inAdBreak is set.
     */
    public AdBreakEventHandler(Handler handler, EventDispatcher playlistSource, EventDispatcher adSource, int mode) {
        this(handler, playlistSource, adSource,
                mode == 1 ? new PlaybackEvent[]{PlaybackEvent.ERROR, PlaybackEvent.WARNING}
                        : mode == 2 ? new SeekEvent[0] : new MetadataEvent[0]);
        // Assigned only after the delegated constructor has finished, because a this(...) call
        // must come first in a constructor.
        this.mode = mode;
    }

    /**
     * Registers this instance on both sources during construction. The array's element type should
     * match the enum family the mode casts to, or contains never matches and nothing passes during
     * a break.
     */
    public AdBreakEventHandler(Handler handler, EventDispatcher playlistSource, EventDispatcher adSource, Enum[] filteredEvents) {
        super(handler);
        this.eventFilter = Arrays.asList(filteredEvents);
        playlistSource.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        adSource.addListener(AdEventType.AD_BREAK_START, this);
        adSource.addListener(AdEventType.AD_BREAK_END, this);
    }

    @Override
    public final void dispatchEvent(Enum event, Set listeners, PlayerEvent playerEvent) {
        // Example: mode 1 with inAdBreak true lets PlaybackEvent.ERROR through, while any other
        // playback event returns early below; with inAdBreak false every event continues.
        boolean filtered = this.eventFilter.contains(event);
        if (this.inAdBreak && !filtered) {
            return;
        }
        // Each branch casts the event to its mode's enum, so an event of another enum type throws
        // ClassCastException instead of being ignored.
        switch (this.mode) {
            case 0: {
                MetadataEvent metadataEvent = (MetadataEvent) event;
                // Routing uses the constant's ordinal, so reordering the enum's constants changes
                // which listener type gets which event; ordinals without a case are dropped.
                switch (metadataEvent.ordinal()) {
                    case 0: {
                        CompleteEvent completeEvent = (CompleteEvent) playerEvent;
                        Iterator iterator = listeners.iterator();
                        // With an empty listener set this branch does nothing; otherwise it reads
                        // the first listener's class and throws ClassCastException without calling
                        // any listener.
                        if (iterator.hasNext()) {
                            // no listener type handles this event
                            ((EventFilter) iterator.next()).getClass();
                            throw new ClassCastException();
                        }
                        break;
                    }
                    case 1: {
                        PauseEvent pauseEvent = (PauseEvent) playerEvent;
                        Iterator iterator = listeners.iterator();
                        if (iterator.hasNext()) {
                            // no listener type handles this event
                            ((EventFilter) iterator.next()).getClass();
                            throw new ClassCastException();
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case 1: {
                PlaybackEvent playbackEvent = (PlaybackEvent) event;
                switch (playbackEvent.ordinal()) {
                    case 0: {
                        ResumeEvent resumeEvent = (ResumeEvent) playerEvent;
                        // Each listener is cast to its case's callback interface, so every
                        // listener registered for an event must implement that interface or the
                        // loop throws part-way through.
                        for (EventFilter listener : (Set<EventFilter>) listeners) {
                            ((ConfigListener) listener).onResume(resumeEvent);
                        }
                        break;
                    }
                    case 1: {
                        ProgressEvent progressEvent = (ProgressEvent) playerEvent;
                        for (EventFilter listener : (Set<EventFilter>) listeners) {
                            ((VisibilityListener) listener).onProgress(progressEvent);
                        }
                        break;
                    }
                    case 2: {
                        // The cast still checks that the payload is an EndEvent even though onEnd
                        // takes no argument; the same holds for PlayEvent and SeekStartEvent
                        // below.
                        EndEvent endEvent = (EndEvent) playerEvent;
                        for (EventFilter listener : (Set<EventFilter>) listeners) {
                            ((EndListener) listener).onEnd();
                        }
                        break;
                    }
                    case 3: {
                        PlayEvent playEvent = (PlayEvent) playerEvent;
                        for (EventFilter listener : (Set<EventFilter>) listeners) {
                            ((PlayEventListener) listener).onPlay();
                        }
                        break;
                    }
                    case 4: {
                        ReadyEvent readyEvent = (ReadyEvent) playerEvent;
                        for (EventFilter listener : (Set<EventFilter>) listeners) {
                            ((ReadyListener) listener).onReady(readyEvent);
                        }
                        break;
                    }
                    case 5: {
                        SeekStartEvent seekStartEvent = (SeekStartEvent) playerEvent;
                        for (EventFilter listener : (Set<EventFilter>) listeners) {
                            ((SeekStartListener) listener).onSeekStart();
                        }
                        break;
                    }
                    case 6: {
                        TrackEvent trackEvent = (TrackEvent) playerEvent;
                        for (EventFilter listener : (Set<EventFilter>) listeners) {
                            ((TrackListener) listener).onTrack(trackEvent);
                        }
                        break;
                    }
                    case 7: {
                        NamedTrackEvent namedTrackEvent = (NamedTrackEvent) playerEvent;
                        Iterator iterator = listeners.iterator();
                        // Same as the metadata branches: silent with no listeners,
                        // ClassCastException as soon as one is registered.
                        if (iterator.hasNext()) {
                            // no listener type handles this event
                            ((EventFilter) iterator.next()).getClass();
                            throw new ClassCastException();
                        }
                        break;
                    }
                    case 8: {
                        // Example: mode 1 with an event at ordinal 8 sends the payload, as a
                        // RateEvent, to every RateListener in the set.
                        RateEvent rateEvent = (RateEvent) playerEvent;
                        for (EventFilter listener : (Set<EventFilter>) listeners) {
                            ((RateListener) listener).onRate(rateEvent);
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            default: {
                // Reached for mode 2 and any mode other than 0 and 1, so those modes must only
                // receive SeekEvent constants.
                SeekEvent seekEvent = (SeekEvent) event;
                switch (seekEvent.ordinal()) {
                    case 0: {
                        SpeedEvent speedEvent = (SpeedEvent) playerEvent;
                        for (EventFilter listener : (Set<EventFilter>) listeners) {
                            ((SpeedListener) listener).onSpeed(speedEvent);
                        }
                        break;
                    }
                    case 1: {
                        BitrateEvent bitrateEvent = (BitrateEvent) playerEvent;
                        for (EventFilter listener : (Set<EventFilter>) listeners) {
                            ((BitrateListener) listener).onBitrate(bitrateEvent);
                        }
                        break;
                    }
                    case 2: {
                        RangeEvent rangeEvent = (RangeEvent) playerEvent;
                        for (EventFilter listener : (Set<EventFilter>) listeners) {
                            ((RangeListener) listener).onRange(rangeEvent);
                        }
                        break;
                    }
                    // Seek ordinals above 2 have no case and are dropped.
                    default:
                        break;
                }
                break;
            }
        }
    }

    @Override
    public final void onTime(TimeEvent timeEvent) {
        // Clears the flag whatever its state, so any time event ends suppression.
        this.inAdBreak = false;
    }

    @Override
    public final void onCount(CountEvent countEvent) {
        // Replaces rather than accumulates: total 3 sets the flag, while total 2 or 4 clears it
        // even if it was already set.
        this.inAdBreak = countEvent.total == 3;
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        // A new playlist item also ends suppression, so a break still flagged does not carry into
        // the next item.
        this.inAdBreak = false;
    }
}
