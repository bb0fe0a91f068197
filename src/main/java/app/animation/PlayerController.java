/*
 * Coordinates one player's lifecycle, its per-event listener groups and its configuration. The
 * constructor registers the controller with a lifecycle dispatcher. On resume it re-attaches two
 * listeners to a shared registry and shifts tracker timings forward by the time spent paused. On
 * pause it stamps the pause time, and on destroy it releases UI components and detaches the media
 * source holder. addAllListeners and removeListeners turn integer event codes into a listener
 * group and event type through one shared case table. configure validates an ID, stores the built
 * config, applies it to the component registry and controls state on the main thread, and then
 * hands it to the playback engine.
 */
package app.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.BaseAdController;
import app.ad.listener.BooleanFlagListener;
import app.ads.bidding.AdBridge;
import ads.viewmodel.ControlsPlugin;
import app.billing7.BillingConnection;
import app.config.ConfigBuilder;
import app.config.ControlsConfig;
import state.ControlsState;
import app.dispatch.PlayerBridge;
import app.player.type.AdEventType;
import app.player.type.AudioTrackEventType;
import app.player.type.AudioTrackAction;
import app.player.type.CastEventType;
import app.player.type.ControlsEvent;
import app.player.type.CueEvent;
import eventtype.DisplayEvent;
import app.player.type.FullscreenEvent;
import app.player.type.ItemEvent;
import app.player.type.LevelEvent;
import eventtype.MetadataEvent;
import eventtype.PlaybackEvent;
import app.events.PlaylistEvent;
import app.player.type.SeekEvent;
import eventtype.SetupEvent;
import app.player.type.VolumeEvent;
import app.helpers.AppHelper;
import app.helpers.PlayerHost;
import app.helpers.PlayerStateTracker;
import app.immersive.ImmersiveListener;
import app.lifecycle2.TaskRunnable;
import app.config.AdsConfig2;
import app.media.MediaSourceHolder;
import app.player.action.EventFilter;
import app.player.action.NamedTrackEvent;
import app.player2.PipLifecycleObserver;
import app.player3.ListenerRegistry;
import app.player3.PlayerManager;
import app.state.PlayerStateProvider;
import app.tracking.TrackerSession;
import app.tracking.TimingEntry;
import app.ui.PlayerContext;
import ui.UiComponent;
import j0.AdClientTypeMapper;

import com.google.android.gms.internal.atv_ads_framework.s0_2;
import com.jwplayer.lifecycle.LifecycleEventDispatcher;
import com.jwplayer.pub.api.configuration.PlayerConfig;

import lifecycle.DestroyObserver;
import lifecycle.LifecycleEvent;
import lifecycle.PauseObserver;
import lifecycle.ResumeObserver;

import player.control.JsPlayerController;
import player.controls.ComponentRegistry;
import player.javascript.events.PlaybackEventHandler;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Every collaborator is injected through the constructor and held in a public final field, except
 * destroyed, which starts false and is set only by onDestroy. The class holds no locks. Thread
 * handling is limited to the main-looper checks and handler posts in configure and the posts made
 * in the constructor and onDestroy.
 */
public final class PlayerController implements ResumeObserver, PauseObserver, DestroyObserver, PlayerContext {
    public final PlayerHost playbackEngine;
    public final PlayerStateTracker configStore;
    public final BillingConnection mediaHolder;
    public final s0_2 adsManager;
    /**
     * Set to true by onDestroy and checked at the start of configure, so any configure call after
     * destruction returns without doing anything.
     */
    public boolean destroyed;
    public final ListenerRegistry listenerRegistry;
    /**
     * Holds every TrackerSession whose timings this controller adjusts across pause and resume. A
     * CopyOnWriteArraySet drops an element that is already present and iterates over a snapshot,
     * so the loops below never see concurrent changes.
     */
    public final CopyOnWriteArraySet trackers = new CopyOnWriteArraySet<>();
    /**
     * The same Handler that the constructor receives. It is used here only to post the mode-1
     * DispatchRunnable when the controller is destroyed.
     */
    public final Handler mainHandler;
    /**
     * Added to listenerRegistry.listeners on each resume and removed only in onDestroy, so it
     * stays registered while the player is paused.
     */
    public final BooleanFlagListener clockListener;
    public final AdBreakEventHandler playbackListeners;
    /**
     * Receives every AdEventType from case 45 to case 66 in both the add and remove tables.
     */
    public final BaseAdController adListeners;
    public final BaseAdController audioListeners;
    public final BaseAdController cueListeners;
    public final BaseAdController captionListeners;
    public final BaseAdController controlsListeners;
    public final AdBreakEventHandler metadataListeners;
    public final BaseAdController playlistListeners;
    public final BaseAdController levelListeners;
    public final BaseAdController playerListeners;
    public final BaseAdController displayListeners;
    public final AdBreakEventHandler seekListeners;
    /**
     * Serves two roles: it is the group for ItemEvent filters (case 18), and it is one of the two
     * listeners that onResume adds to the registry and onDestroy removes.
     */
    public final BooleanFlagListener itemListeners;
    public final BaseAdController volumeListeners;
    public final BaseAdController setupListeners;
    public final BaseAdController visualListeners;
    public final BaseAdController viewListeners;
    /**
     * Read only by getComponent. onDestroy and configure instead work on the registry returned by
     * componentHolder.getRegistry().
     */
    public final ComponentRegistry componentRegistry;
    public final AppHelper componentHolder;
    /**
     * configure dispatches a PlaybackEvent.WARNING through this handler when the configured ID is
     * rejected.
     */
    public final PlaybackEventHandler errorReporter;
    /**
     * onPause calls getClass on it, which throws NullPointerException if the field is null.
     */
    public final PipLifecycleObserver adsTracker;
    public final JsPlayerController loadingTracker;
    /**
     * onDestroy removes it from its owner's listeners and then clears its owner and bridge
     * references.
     */
    public final MediaSourceHolder mediaSourceHolder;

    /**
     * Arguments are assigned by position. There are thirteen BaseAdController parameters, three
     * AdBreakEventHandler parameters and two BooleanFlagListener parameters, so swapping two of
     * the same type still compiles but sends events to the wrong group. The DispatchRunnable
     * posted below receives the componentHolder parameter, which is a different argument from
     * appHelperHolder, the value stored in the componentHolder field.
     */
    public PlayerController(LifecycleEventDispatcher lifecycleEventDispatcher, Handler handler, PlayerHost playbackEngine, AppHelper componentHolder, PlayerStateTracker configStore, BillingConnection mediaHolder, PlayerStateProvider playerStateProvider, AdBridge adBridge, AdsConfig2 adsConfig, TrackerSession tracker, ListenerRegistry listenerRegistry, PlaybackEventHandler playbackEventHandler, BooleanFlagListener booleanFlagListener, AdBreakEventHandler adBreakEventHandler, BaseAdController baseAdController, BaseAdController baseAdController2, BaseAdController baseAdController3, BaseAdController baseAdController4, BaseAdController baseAdController5, AdBreakEventHandler adBreakEventHandler2, BaseAdController baseAdController6, BaseAdController baseAdController7, BaseAdController baseAdController8, BaseAdController baseAdController9, AdBreakEventHandler adBreakEventHandler3, BooleanFlagListener booleanFlagListener2, BaseAdController baseAdController10, BaseAdController baseAdController11, BaseAdController baseAdController12, BaseAdController baseAdController13, ComponentRegistry componentRegistry, AppHelper appHelperHolder, PipLifecycleObserver adsTracker, MediaSourceHolder mediaSourceHolder, s0_2 adsManager, JsPlayerController loadingTracker) {
        this.mainHandler = handler;
        this.playbackEngine = playbackEngine;
        this.configStore = configStore;
        this.mediaHolder = mediaHolder;
        this.adsManager = adsManager;
        this.listenerRegistry = listenerRegistry;
        this.errorReporter = playbackEventHandler;
        this.clockListener = booleanFlagListener;
        this.playbackListeners = adBreakEventHandler;
        this.adListeners = baseAdController;
        this.audioListeners = baseAdController2;
        this.cueListeners = baseAdController3;
        this.captionListeners = baseAdController4;
        this.controlsListeners = baseAdController5;
        this.metadataListeners = adBreakEventHandler2;
        this.playlistListeners = baseAdController6;
        this.levelListeners = baseAdController7;
        this.playerListeners = baseAdController8;
        this.displayListeners = baseAdController9;
        this.seekListeners = adBreakEventHandler3;
        this.itemListeners = booleanFlagListener2;
        this.volumeListeners = baseAdController10;
        this.setupListeners = baseAdController11;
        this.visualListeners = baseAdController12;
        this.viewListeners = baseAdController13;
        this.componentRegistry = componentRegistry;
        this.componentHolder = appHelperHolder;
        this.adsTracker = adsTracker;
        this.mediaSourceHolder = mediaSourceHolder;
        this.loadingTracker = loadingTracker;
        // Registering for all three lifecycle events here means onResume, onPause and onDestroy
        // arrive without the owner forwarding them.
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_RESUME, this);
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_PAUSE, this);
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);
        // The mode-0 DispatchRunnable is posted rather than run inline, so it executes later on
        // the handler's thread instead of while the controller is still being constructed.
        handler.post(new DispatchRunnable(componentHolder, 0));
        this.trackers.add(tracker);
        Iterator<TrackerSession> it = this.trackers.iterator();
        while (it.hasNext()) {
            TrackerSession t = it.next();
            // getClass serves as a null check here, because CopyOnWriteArraySet accepts null
            // elements.
            t.getClass();
            // Every tracker in the set gets a fresh "se" entry, not only the one just added.
            // Map.put replaces any earlier entry under that key, so a tracker that was already
            // present has its "se" timing reset.
            TimingEntry entry = new TimingEntry("se");
            t.timer.timings.put("se", entry);
        }
    }

    @Override // lifecycle.ResumeObserver
    public final void onResume() {
        // These listeners are attached again on each resume and detached only in onDestroy.
        this.listenerRegistry.listeners.add(this.clockListener);
        this.listenerRegistry.listeners.add(this.itemListeners);
        Iterator<TrackerSession> it = this.trackers.iterator();
        while (it.hasNext()) {
            TrackerSession t = it.next();
            // A pausedAt of 0 means onPause has not stamped this tracker yet, so nothing is
            // shifted. pausedAt is not cleared here; the next onPause overwrites it.
            if (t.pausedAt > 0L) {
                // Add the time spent paused to every tracked entry
                long jElapsedRealtime = SystemClock.elapsedRealtime() - t.pausedAt;
                // Every entry in the tracker's timings map is shifted, including ones created
                // after the pause began.
                Iterator entryIterator = t.timer.timings.entrySet().iterator();
                while (entryIterator.hasNext()) {
                    TimingEntry tv = (TimingEntry) ((Map.Entry) entryIterator.next()).getValue();
                    // Both values come from SystemClock.elapsedRealtime, which keeps counting
                    // during deep sleep. For example, paused at 10,000 ms and resumed at 12,500 ms
                    // gives a 2,500 ms gap, so an entry with offsetMs 300 becomes 2,800.
                    tv.offsetMs = jElapsedRealtime + tv.offsetMs;
                }
            }
        }
    }

    @Override // lifecycle.PauseObserver
    public final void onPause() {
        // This throws NullPointerException if adsTracker is null, which happens before any tracker
        // is stamped.
        this.adsTracker.getClass();
        Iterator<TrackerSession> it = this.trackers.iterator();
        while (it.hasNext()) {
            TrackerSession t = it.next();
            t.getClass();
            // Stamps the pause moment on the same clock that onResume subtracts from. If onPause
            // runs twice without a resume in between, the later stamp replaces the earlier one,
            // and only the final stretch of the pause is added.
            t.pausedAt = SystemClock.elapsedRealtime();
        }
    }

    @Override // lifecycle.DestroyObserver
    public final void onDestroy() {
        // Set first, so that a configure call reached during or after this teardown returns early.
        this.destroyed = true;
        // Posting defers the mode-1 DispatchRunnable for this controller. When onDestroy runs on
        // the handler's own thread, the runnable executes after the listener, component and
        // media-holder teardown below has finished.
        DispatchRunnable r = new DispatchRunnable(this, 1);
        this.mainHandler.post(r);
        ListenerRegistry listenerRegistry = this.listenerRegistry;
        // Undoes the two additions made in onResume.
        listenerRegistry.listeners.remove(this.clockListener);
        listenerRegistry.listeners.remove(this.itemListeners);
        // Each plugin is released before the map is cleared, so no released plugin stays reachable
        // through this registry.
        ComponentRegistry componentRegistry = (ComponentRegistry) this.componentHolder.getRegistry();
        Iterator<ControlsPlugin> it = componentRegistry.components.values().iterator();
        while (it.hasNext()) {
            it.next().release();
        }
        componentRegistry.components.clear();
        MediaSourceHolder mediaSourceHolder = this.mediaSourceHolder;
        PlayerBridge playerBridge = mediaSourceHolder.bridge;
        // The bridge may already be null. When it is not, its session is cast to PlayerManager,
        // which throws ClassCastException for any other type.
        if (playerBridge != null) {
            ((PlayerManager) playerBridge.getSession()).getClass();
        }
        // This line needs owner to be non-null. Because owner is set to null just below, the
        // teardown expects to run once per media source holder.
        mediaSourceHolder.owner.listeners.remove(mediaSourceHolder);
        mediaSourceHolder.owner = null;
        mediaSourceHolder.bridge = null;
    }

    /**
     * Returns the plugin mapped to the component in the componentRegistry field, or null when the
     * component has no entry. A key that is mapped to null also yields null.
     */
    public final ControlsPlugin getComponent(UiComponent component) {
        ComponentRegistry componentRegistry = this.componentRegistry;
        if (componentRegistry.components.containsKey(component)) {
            return (ControlsPlugin) componentRegistry.components.get(component);
        }
        return null;
    }

    /**
     * Removes eventFilter from the listener group for each event code in iArr and returns true
     * only if every removal reported true. The check comes after each call, so every code is
     * processed even when an earlier removal returned false.
     */
    public final boolean removeListeners(EventFilter eventFilter, int... iArr) {
        boolean zB = true;
        for (int i : iArr) {
            boolean zD = false;
            // The code is first turned into an ordinal by AdClientTypeMapper.ordinalOf, and
            // ordinalMap then turns that ordinal into a case number. For example, a code that maps
            // to 28 removes the filter from playbackListeners for PlaybackEvent.PLAY. A value that
            // matches no case leaves zD false, which makes the whole result false.
            int i2 = SwitchMap.ordinalMap[AdClientTypeMapper.ordinalOf(i)];
            // A local alias for adListeners, used by the ad cases 45 through 66.
            BaseAdController baseAdControllerD = adListeners;
            switch (i2) {
                // Cases 1 to 3 use the fully qualified app.player.type.PlaylistEvent, because the
                // imported PlaylistEvent used in cases 12, 26 and 27 is the app.events type.
                case 1:
                    zD = playerListeners.removeListener(app.player.type.PlaylistEvent.PLAY, eventFilter);
                    break;
                case 2:
                    zD = playerListeners.removeListener(app.player.type.PlaylistEvent.CLOSE, eventFilter);
                    break;
                case 3:
                    zD = playerListeners.removeListener(app.player.type.PlaylistEvent.OPEN, eventFilter);
                    break;
                case 4:
                    zD = captionListeners.removeListener(AudioTrackAction.CAPTION_TEXT, eventFilter);
                    break;
                case 5:
                    zD = captionListeners.removeListener(AudioTrackAction.CAPTIONS_LIST, eventFilter);
                    break;
                case 6:
                    zD = captionListeners.removeListener(AudioTrackAction.CAPTIONS_CHANGED, eventFilter);
                    break;
                case 7:
                    zD = metadataListeners.removeListener(MetadataEvent.META, eventFilter);
                    break;
                case 8:
                    zD = metadataListeners.removeListener(MetadataEvent.METADATA_CUE_PARSED, eventFilter);
                    break;
                case 9:
                    CueEvent cueEvent = CueEvent.INSTANCE;
                    zD = cueListeners.removeListener(cueEvent, eventFilter);
                    break;
                case 10:
                    zD = controlsListeners.removeListener(ControlsEvent.CONTROLS, eventFilter);
                    break;
                case 11:
                    zD = controlsListeners.removeListener(ControlsEvent.CONTROLBAR_VISIBILITY, eventFilter);
                    break;
                case 12:
                    zD = playlistListeners.removeListener(PlaylistEvent.PLAYLIST_COMPLETE, eventFilter);
                    break;
                case 13:
                    zD = playbackListeners.removeListener(PlaybackEvent.COMPLETE, eventFilter);
                    break;
                case 14:
                    zD = controlsListeners.removeListener(ControlsEvent.DISPLAY_CLICK, eventFilter);
                    break;
                case 15:
                    zD = playbackListeners.removeListener(PlaybackEvent.FIRST_FRAME, eventFilter);
                    break;
                case 16:
                    zD = seekListeners.removeListener(SeekEvent.SEEKED, eventFilter);
                    break;
                case 17:
                    zD = playbackListeners.removeListener(PlaybackEvent.PLAYBACK_RATE_CHANGED, eventFilter);
                    break;
                case 18:
                    ItemEvent itemEvent = ItemEvent.INSTANCE;
                    zD = itemListeners.removeListener(itemEvent, eventFilter);
                    break;
                case 19:
                    // Cases 19 to 21 throw ClassCastException from inside the loop. Removals
                    // already done for earlier codes in iArr stay in effect, and later codes are
                    // not processed.
                    throw new ClassCastException();
                case 20:
                    throw new ClassCastException();
                case 21:
                    throw new ClassCastException();
                case 22:
                    zD = displayListeners.removeListener(DisplayEvent.OPEN, eventFilter);
                    break;
                case 23:
                    zD = displayListeners.removeListener(DisplayEvent.CLOSE, eventFilter);
                    break;
                case 24:
                    zD = setupListeners.removeListener(SetupEvent.READY, eventFilter);
                    break;
                case 25:
                    zD = setupListeners.removeListener(SetupEvent.SETUP_ERROR, eventFilter);
                    break;
                case 26:
                    zD = playlistListeners.removeListener(PlaylistEvent.PLAYLIST, eventFilter);
                    break;
                case 27:
                    zD = playlistListeners.removeListener(PlaylistEvent.PLAYLIST_ITEM, eventFilter);
                    break;
                case 28:
                    zD = playbackListeners.removeListener(PlaybackEvent.PLAY, eventFilter);
                    break;
                case 29:
                    zD = playbackListeners.removeListener(PlaybackEvent.PAUSE, eventFilter);
                    break;
                case 30:
                    zD = playbackListeners.removeListener(PlaybackEvent.BUFFER, eventFilter);
                    break;
                case 31:
                    zD = playbackListeners.removeListener(PlaybackEvent.IDLE, eventFilter);
                    break;
                case 32:
                    zD = playbackListeners.removeListener(PlaybackEvent.WARNING, eventFilter);
                    break;
                case 33:
                    zD = playbackListeners.removeListener(PlaybackEvent.ERROR, eventFilter);
                    break;
                case 34:
                    zD = seekListeners.removeListener(SeekEvent.SEEK, eventFilter);
                    break;
                case 35:
                    zD = seekListeners.removeListener(SeekEvent.TIME, eventFilter);
                    break;
                case 36:
                    FullscreenEvent fullscreenEvent = FullscreenEvent.INSTANCE;
                    zD = visualListeners.removeListener(fullscreenEvent, eventFilter);
                    break;
                case 37:
                    CastEventType castEventType = CastEventType.INSTANCE;
                    zD = viewListeners.removeListener(castEventType, eventFilter);
                    break;
                case 38:
                    zD = levelListeners.removeListener(LevelEvent.LEVELS, eventFilter);
                    break;
                case 39:
                    zD = levelListeners.removeListener(LevelEvent.LEVELS_CHANGED, eventFilter);
                    break;
                case 40:
                    zD = levelListeners.removeListener(LevelEvent.VISUAL_QUALITY, eventFilter);
                    break;
                case 41:
                    zD = audioListeners.removeListener(AudioTrackEventType.AUDIO_TRACKS, eventFilter);
                    break;
                case 42:
                    zD = volumeListeners.removeListener(VolumeEvent.MUTE, eventFilter);
                    break;
                case 43:
                    zD = volumeListeners.removeListener(VolumeEvent.VOLUME, eventFilter);
                    break;
                case 44:
                    zD = audioListeners.removeListener(AudioTrackEventType.AUDIO_TRACK_CHANGED, eventFilter);
                    break;
                case 45:
                    zD = baseAdControllerD.removeListener(AdEventType.AD_BREAK_START, eventFilter);
                    break;
                case 46:
                    zD = baseAdControllerD.removeListener(AdEventType.AD_BREAK_END, eventFilter);
                    break;
                case 47:
                    zD = baseAdControllerD.removeListener(AdEventType.AD_BREAK_IGNORED, eventFilter);
                    break;
                case 48:
                    zD = baseAdControllerD.removeListener(AdEventType.AD_CLICK, eventFilter);
                    break;
                case 49:
                    zD = baseAdControllerD.removeListener(AdEventType.AD_COMPANIONS, eventFilter);
                    break;
                case 50:
                    zD = baseAdControllerD.removeListener(AdEventType.AD_LOADED, eventFilter);
                    break;
                case 51:
                    zD = baseAdControllerD.removeListener(AdEventType.AD_LOADED_XML, eventFilter);
                    break;
                case 52:
                    zD = baseAdControllerD.removeListener(AdEventType.AD_COMPLETE, eventFilter);
                    break;
                case 53:
                    zD = baseAdControllerD.removeListener(AdEventType.AD_ERROR, eventFilter);
                    break;
                case 54:
                    zD = baseAdControllerD.removeListener(AdEventType.AD_WARNING, eventFilter);
                    break;
                case 55:
                    zD = baseAdControllerD.removeListener(AdEventType.AD_IMPRESSION, eventFilter);
                    break;
                case 56:
                    zD = baseAdControllerD.removeListener(AdEventType.AD_META, eventFilter);
                    break;
                case 57:
                    zD = baseAdControllerD.removeListener(AdEventType.AD_PAUSE, eventFilter);
                    break;
                case 58:
                    zD = baseAdControllerD.removeListener(AdEventType.AD_PLAY, eventFilter);
                    break;
                case 59:
                    zD = baseAdControllerD.removeListener(AdEventType.AD_REQUEST, eventFilter);
                    break;
                case 60:
                    zD = baseAdControllerD.removeListener(AdEventType.AD_SCHEDULE, eventFilter);
                    break;
                case 61:
                    zD = baseAdControllerD.removeListener(AdEventType.AD_SKIPPED, eventFilter);
                    break;
                case 62:
                    zD = baseAdControllerD.removeListener(AdEventType.AD_STARTED, eventFilter);
                    break;
                case 63:
                    zD = baseAdControllerD.removeListener(AdEventType.AD_TIME, eventFilter);
                    break;
                case 64:
                    zD = baseAdControllerD.removeListener(AdEventType.BEFORE_PLAY, eventFilter);
                    break;
                case 65:
                    zD = baseAdControllerD.removeListener(AdEventType.BEFORE_COMPLETE, eventFilter);
                    break;
                case 66:
                    zD = baseAdControllerD.removeListener(AdEventType.AD_VIEWABLE_IMPRESSION, eventFilter);
                    break;
            }
            // Example: for codes whose removals return true and then false, both removals still
            // run, and the result is false.
            zB = zD && zB;
        }
        // An empty iArr skips the loop and returns true.
        return zB;
    }

    /**
     * Adds eventFilter to the listener group for each event code in iArr, using the same
     * case-to-event table as removeListeners. Returns true only if every add reported true,
     * and true for an empty iArr.
     */
    public final boolean addAllListeners(EventFilter eventFilter, int... iArr) {
        boolean zB = true;
        for (int i : iArr) {
            boolean zE = false;
            // Uses the same two-step code-to-case mapping as removeListeners. A value that matches
            // no case leaves zE false.
            int i2 = SwitchMap.ordinalMap[AdClientTypeMapper.ordinalOf(i)];
            BaseAdController baseAdControllerE = adListeners;
            switch (i2) {
                case 1:
                    zE = playerListeners.addListener(app.player.type.PlaylistEvent.PLAY, eventFilter);
                    break;
                case 2:
                    zE = playerListeners.addListener(app.player.type.PlaylistEvent.CLOSE, eventFilter);
                    break;
                case 3:
                    zE = playerListeners.addListener(app.player.type.PlaylistEvent.OPEN, eventFilter);
                    break;
                case 4:
                    zE = captionListeners.addListener(AudioTrackAction.CAPTION_TEXT, eventFilter);
                    break;
                case 5:
                    zE = captionListeners.addListener(AudioTrackAction.CAPTIONS_LIST, eventFilter);
                    break;
                case 6:
                    zE = captionListeners.addListener(AudioTrackAction.CAPTIONS_CHANGED, eventFilter);
                    break;
                case 7:
                    zE = metadataListeners.addListener(MetadataEvent.META, eventFilter);
                    break;
                case 8:
                    zE = metadataListeners.addListener(MetadataEvent.METADATA_CUE_PARSED, eventFilter);
                    break;
                case 9:
                    CueEvent cueEvent = CueEvent.INSTANCE;
                    zE = cueListeners.addListener(cueEvent, eventFilter);
                    break;
                case 10:
                    zE = controlsListeners.addListener(ControlsEvent.CONTROLS, eventFilter);
                    break;
                case 11:
                    zE = controlsListeners.addListener(ControlsEvent.CONTROLBAR_VISIBILITY, eventFilter);
                    break;
                case 12:
                    zE = playlistListeners.addListener(PlaylistEvent.PLAYLIST_COMPLETE, eventFilter);
                    break;
                case 13:
                    zE = playbackListeners.addListener(PlaybackEvent.COMPLETE, eventFilter);
                    break;
                case 14:
                    zE = controlsListeners.addListener(ControlsEvent.DISPLAY_CLICK, eventFilter);
                    break;
                case 15:
                    zE = playbackListeners.addListener(PlaybackEvent.FIRST_FRAME, eventFilter);
                    break;
                case 16:
                    zE = seekListeners.addListener(SeekEvent.SEEKED, eventFilter);
                    break;
                case 17:
                    zE = playbackListeners.addListener(PlaybackEvent.PLAYBACK_RATE_CHANGED, eventFilter);
                    break;
                case 18:
                    ItemEvent itemEvent = ItemEvent.INSTANCE;
                    zE = itemListeners.addListener(itemEvent, eventFilter);
                    break;
                // As in removeListeners, cases 19 to 21 throw inside the loop. Filters added for
                // earlier codes stay registered, so a caller that catches the exception has to
                // remove them itself.
                case 19:
                    throw new ClassCastException();
                case 20:
                    throw new ClassCastException();
                case 21:
                    throw new ClassCastException();
                case 22:
                    zE = displayListeners.addListener(DisplayEvent.OPEN, eventFilter);
                    break;
                case 23:
                    zE = displayListeners.addListener(DisplayEvent.CLOSE, eventFilter);
                    break;
                case 24:
                    zE = setupListeners.addListener(SetupEvent.READY, eventFilter);
                    break;
                case 25:
                    zE = setupListeners.addListener(SetupEvent.SETUP_ERROR, eventFilter);
                    break;
                case 26:
                    zE = playlistListeners.addListener(PlaylistEvent.PLAYLIST, eventFilter);
                    break;
                case 27:
                    zE = playlistListeners.addListener(PlaylistEvent.PLAYLIST_ITEM, eventFilter);
                    break;
                case 28:
                    zE = playbackListeners.addListener(PlaybackEvent.PLAY, eventFilter);
                    break;
                case 29:
                    zE = playbackListeners.addListener(PlaybackEvent.PAUSE, eventFilter);
                    break;
                case 30:
                    zE = playbackListeners.addListener(PlaybackEvent.BUFFER, eventFilter);
                    break;
                case 31:
                    zE = playbackListeners.addListener(PlaybackEvent.IDLE, eventFilter);
                    break;
                case 32:
                    zE = playbackListeners.addListener(PlaybackEvent.WARNING, eventFilter);
                    break;
                case 33:
                    zE = playbackListeners.addListener(PlaybackEvent.ERROR, eventFilter);
                    break;
                case 34:
                    zE = seekListeners.addListener(SeekEvent.SEEK, eventFilter);
                    break;
                case 35:
                    zE = seekListeners.addListener(SeekEvent.TIME, eventFilter);
                    break;
                case 36:
                    FullscreenEvent fullscreenEvent = FullscreenEvent.INSTANCE;
                    zE = visualListeners.addListener(fullscreenEvent, eventFilter);
                    break;
                case 37:
                    CastEventType castEventType = CastEventType.INSTANCE;
                    zE = viewListeners.addListener(castEventType, eventFilter);
                    break;
                case 38:
                    zE = levelListeners.addListener(LevelEvent.LEVELS, eventFilter);
                    break;
                case 39:
                    zE = levelListeners.addListener(LevelEvent.LEVELS_CHANGED, eventFilter);
                    break;
                case 40:
                    zE = levelListeners.addListener(LevelEvent.VISUAL_QUALITY, eventFilter);
                    break;
                case 41:
                    zE = audioListeners.addListener(AudioTrackEventType.AUDIO_TRACKS, eventFilter);
                    break;
                case 42:
                    zE = volumeListeners.addListener(VolumeEvent.MUTE, eventFilter);
                    break;
                case 43:
                    zE = volumeListeners.addListener(VolumeEvent.VOLUME, eventFilter);
                    break;
                case 44:
                    zE = audioListeners.addListener(AudioTrackEventType.AUDIO_TRACK_CHANGED, eventFilter);
                    break;
                case 45:
                    zE = baseAdControllerE.addListener(AdEventType.AD_BREAK_START, eventFilter);
                    break;
                case 46:
                    zE = baseAdControllerE.addListener(AdEventType.AD_BREAK_END, eventFilter);
                    break;
                case 47:
                    zE = baseAdControllerE.addListener(AdEventType.AD_BREAK_IGNORED, eventFilter);
                    break;
                case 48:
                    zE = baseAdControllerE.addListener(AdEventType.AD_CLICK, eventFilter);
                    break;
                case 49:
                    zE = baseAdControllerE.addListener(AdEventType.AD_COMPANIONS, eventFilter);
                    break;
                case 50:
                    zE = baseAdControllerE.addListener(AdEventType.AD_LOADED, eventFilter);
                    break;
                case 51:
                    zE = baseAdControllerE.addListener(AdEventType.AD_LOADED_XML, eventFilter);
                    break;
                case 52:
                    zE = baseAdControllerE.addListener(AdEventType.AD_COMPLETE, eventFilter);
                    break;
                case 53:
                    zE = baseAdControllerE.addListener(AdEventType.AD_ERROR, eventFilter);
                    break;
                case 54:
                    zE = baseAdControllerE.addListener(AdEventType.AD_WARNING, eventFilter);
                    break;
                case 55:
                    zE = baseAdControllerE.addListener(AdEventType.AD_IMPRESSION, eventFilter);
                    break;
                case 56:
                    zE = baseAdControllerE.addListener(AdEventType.AD_META, eventFilter);
                    break;
                case 57:
                    zE = baseAdControllerE.addListener(AdEventType.AD_PAUSE, eventFilter);
                    break;
                case 58:
                    zE = baseAdControllerE.addListener(AdEventType.AD_PLAY, eventFilter);
                    break;
                case 59:
                    zE = baseAdControllerE.addListener(AdEventType.AD_REQUEST, eventFilter);
                    break;
                case 60:
                    zE = baseAdControllerE.addListener(AdEventType.AD_SCHEDULE, eventFilter);
                    break;
                case 61:
                    zE = baseAdControllerE.addListener(AdEventType.AD_SKIPPED, eventFilter);
                    break;
                case 62:
                    zE = baseAdControllerE.addListener(AdEventType.AD_STARTED, eventFilter);
                    break;
                case 63:
                    zE = baseAdControllerE.addListener(AdEventType.AD_TIME, eventFilter);
                    break;
                case 64:
                    zE = baseAdControllerE.addListener(AdEventType.BEFORE_PLAY, eventFilter);
                    break;
                case 65:
                    zE = baseAdControllerE.addListener(AdEventType.BEFORE_COMPLETE, eventFilter);
                    break;
                case 66:
                    zE = baseAdControllerE.addListener(AdEventType.AD_VIEWABLE_IMPRESSION, eventFilter);
                    break;
            }
            // The add for each code has already happened before this AND, so a false result never
            // stops later codes from being added.
            zB = zE && zB;
        }
        return zB;
    }

    /**
     * Turns off auto-hide on the media holder's ImmersiveListener, when one is present, for both
     * values of z, and then passes z to playbackEngine.setFullscreen.
     */
    public final void setCasting(boolean z) {
        // The cast requires getListener to return an ImmersiveListener or null; any other type
        // throws ClassCastException.
        ImmersiveListener immersiveListener = (ImmersiveListener) this.mediaHolder.getListener();
        if (immersiveListener != null) {
            immersiveListener.disableAutoHide();
        }
        // This runs whether or not a listener was found, so the fullscreen change never depends on
        // mediaHolder.
        this.playbackEngine.setFullscreen(z);
    }

    /**
     * Validates the ID, builds and stores the config, applies it to the component registry,
     * rebuilds the set of enabled controls, and finally calls playbackEngine.setup. Off the main
     * thread, the two UI steps are posted, so they may still be pending when this method returns.
     */
    public final void configure(PlayerConfig playerConfig) {
        // This makes any call after onDestroy a no-op; nothing is stored, applied or set up.
        if (this.destroyed) {
            return;
        }
        ConfigBuilder configurationBuilder = new ConfigBuilder(playerConfig);
        // TextUtils.isEmpty is true for both null and "", so an absent ID skips validation
        // entirely and leaves the builder's pid as the builder set it.
        String str2 = playerConfig.o;
        if (!TextUtils.isEmpty(str2)) {
            // The ID must be exactly 8 characters, all ASCII letters or digits. "abcd1234" is
            // accepted; "abc-1234" fails the pattern, and "abcd12345" fails the length check.
            if (str2 != null && str2.matches("^[a-zA-Z0-9]*$") && str2.length() == 8) {
                configurationBuilder.pid = str2;
            } else {
                // The warning text combines the rejected ID with a fixed explanation of the
                // required format.
                String strR = androidx.compose.animation.c.r(str2, " is an invalid ID string. JW Platform requires IDs to be 8-character alphanumerics only.");
                // A rejected ID is cleared instead of kept, and configuration continues, so a bad
                // ID produces a warning but never stops setup.
                configurationBuilder.pid = null;
                PlaybackEventHandler playbackEventHandler = this.errorReporter;
                playbackEventHandler.getClass();
                // The NamedTrackEvent carries the message with a null first argument and -1 as its
                // code, and is dispatched to PlaybackEvent.WARNING listeners.
                NamedTrackEvent warningEvent = new NamedTrackEvent(null, strR, -1);
                playbackEventHandler.dispatchPlaybackEvent(PlaybackEvent.WARNING, warningEvent);
            }
        }
        // playerConfigA is used only as the input to the second builder pass on the next line.
        PlayerConfig playerConfigA = configurationBuilder.build();
        // playerConfig2 is the config that is stored, applied to components, read for controls
        // flags, and passed to setup.
        PlayerConfig playerConfig2 = new ConfigBuilder(playerConfigA).build();
        // This is stored before the registry and controls are updated, so configStore already
        // holds the new config while any posted UI tasks are still waiting to run.
        this.configStore.config = playerConfig2;
        AppHelper componentHolder = this.componentHolder;
        ComponentRegistry componentRegistry = (ComponentRegistry) componentHolder.getRegistry();
        // Both auto-hide flags are reset before the new config is applied, so the controller
        // starts from neither busy nor buffering.
        componentRegistry.autoHideController.isBusy = false;
        componentRegistry.autoHideController.isBuffering = false;
        // On the main thread the config is applied at once. Elsewhere it is posted to the
        // registry's own mainHandler as a TaskRunnable with code 16, which runs after this method
        // may already have returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            componentRegistry.applyConfig(playerConfig2);
        } else {
            TaskRunnable taskRunnable = new TaskRunnable(16, componentRegistry, playerConfig2);
            componentRegistry.mainHandler.post(taskRunnable);
        }
        // getClass throws NullPointerException if the config has no controls section, before any
        // enabled set is built.
        ControlsConfig controlsConfig = playerConfig2.r;
        controlsConfig.getClass();
        // A new set is built on every call. Each of the seventeen flags below adds one UiComponent
        // when it is true, and any component whose flag is false is simply left out.
        HashSet hashSet = new HashSet<>();
        if (controlsConfig.overlay) {
            hashSet.add(UiComponent.OVERLAY);
        }
        if (controlsConfig.controlbar) {
            hashSet.add(UiComponent.CONTROLBAR);
        }
        if (controlsConfig.centerControls) {
            hashSet.add(UiComponent.CENTER_CONTROLS);
        }
        if (controlsConfig.nextUp) {
            hashSet.add(UiComponent.NEXT_UP);
        }
        if (controlsConfig.sideSeek) {
            hashSet.add(UiComponent.SIDE_SEEK);
        }
        if (controlsConfig.logoView) {
            hashSet.add(UiComponent.LOGO_VIEW);
        }
        if (controlsConfig.error) {
            hashSet.add(UiComponent.ERROR);
        }
        if (controlsConfig.playlist) {
            hashSet.add(UiComponent.PLAYLIST);
        }
        if (controlsConfig.settingsMenu) {
            hashSet.add(UiComponent.SETTINGS_MENU);
        }
        if (controlsConfig.qualitySubmenu) {
            hashSet.add(UiComponent.SETTINGS_QUALITY_SUBMENU);
        }
        if (controlsConfig.captionsSubmenu) {
            hashSet.add(UiComponent.SETTINGS_CAPTIONS_SUBMENU);
        }
        if (controlsConfig.playbackSubmenu) {
            hashSet.add(UiComponent.SETTINGS_PLAYBACK_SUBMENU);
        }
        if (controlsConfig.audiotracksSubmenu) {
            hashSet.add(UiComponent.SETTINGS_AUDIOTRACKS_SUBMENU);
        }
        if (controlsConfig.playerControlsContainer) {
            hashSet.add(UiComponent.PLAYER_CONTROLS_CONTAINER);
        }
        if (controlsConfig.castingMenu) {
            hashSet.add(UiComponent.CASTING_MENU);
        }
        if (controlsConfig.chapters) {
            hashSet.add(UiComponent.CHAPTERS);
        }
        if (controlsConfig.adsControl) {
            hashSet.add(UiComponent.ADS_CONTROL);
        }
        // Comes from componentHolder, the same holder that supplies the registry above.
        ControlsState controlsState = (ControlsState) componentHolder.getControlsState();
        // The whole set is replaced, not merged, so components enabled by a previous configure
        // call but not by this one drop out.
        controlsState.enabledComponents = hashSet;
        com.bumptech.glide.c uiUpdater = new com.bumptech.glide.c(0);
        // On the main thread refreshEntry runs for every UiComponent value, including disabled
        // ones. Otherwise the refresh is posted to componentHolder's handler together with
        // uiUpdater, which is used only on that path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (UiComponent uiComponent : UiComponent.values()) {
                com.bumptech.glide.RtbBidder.Companion.refreshEntry(controlsState, uiComponent);
            }
        } else {
            androidx.window.area.b_2 updateTask = new androidx.window.area.b_2(componentHolder, uiUpdater);
            ((Handler) componentHolder.getHandler()).post(updateTask);
        }
        // The engine is set up last, after the config is stored and the controls state is
        // replaced. When configure is called off the main thread, the posted applyConfig and
        // refresh tasks may not have run yet at this point.
        this.playbackEngine.setup(playerConfig2);
    }
}
