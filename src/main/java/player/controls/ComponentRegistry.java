/*
 * Creates the player's UI view models, wires each to the shared event dispatchers and services
 * passed into the constructor, and files them in a map keyed by UiComponent. On the main looper
 * the constructor builds them at once; on any other thread it posts a runnable to the given
 * handler and returns with the map still empty. buildComponents creates components in dependency
 * order, because the settings menu, controlbar, playlist and casting components receive earlier
 * ones as constructor arguments. MenuBridge instances hold the registry itself and look entries up
 * when called, and applyConfig passes a PlayerConfig to each stored component.
 */
package player.controls;

import app.helpers.PlayerHost;
import app.helpers.PlayerEventSender;
import app.helpers.PlayerStateTracker;

import app.registry.RegistrarInitializer;

import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.BooleanFlagListener;
import app.ad.listener.EventDispatcher;

import app.player.event.EventHandlers;

import player.control.JsPlayerController;
import player.control.PlayerRefs;
import player.control.SubtitleController;
import player.control.AdPlaybackListener;

import app.dispatch.DispatchHandler;

import app.thumbnail.ThumbnailManager;

import app.image2.ImageDefaults;

import ads.viewmodel.AdAvailabilityViewModel;
import ads.viewmodel.AdPlaybackViewModel;
import ads.viewmodel.AdViewModel;
import ads.viewmodel.AudioTrackPlugin;
import ads.viewmodel.CaptionsPlugin;
import ads.viewmodel.CastController;
import ads.viewmodel.ControlsPlugin;
import ads.viewmodel.DelayedActionViewModel;
import ads.viewmodel.ErrorViewModel;
import ads.viewmodel.NextUpViewModel;
import ads.viewmodel.NextUpViewModel2;
import ads.viewmodel.PlaybackControlsViewModel;
import ads.viewmodel.PlaybackRateViewModel;
import ads.viewmodel.PlayerViewModel;
import ads.viewmodel.PlayerViewModel2;
import ads.viewmodel.QualitySelectionViewModel;
import ads.viewmodel.TitleViewModel;
import ads.viewmodel.VisibilityController;

import ui.UiComponent;

import app.controls.ControlsStateHelper;
import app.bookmark.BookmarkBridge;
import related.feed.RelatedPlaylistController;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.internal.atv_ads_framework.s0_2;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.mediarouter.media.MediaRouter;

import java.util.ArrayList;
import java.util.HashMap;

public final class ComponentRegistry {
    public final AutoHideController autoHideController;
    /**
     * Caller-supplied list; buildComponents appends the controlbar to it, so the caller sees that
     * addition.
     */
    public final ArrayList containers;
    public final Handler mainHandler;
    public final ControlsStateHelper playerState;
    public final AdPlaybackListener adsAnalytics;
    public final JsPlayerController analytics;
    public final RegistrarInitializer playerContext;
    public final ThumbnailManager contentTracker;
    /**
     * Filled only by buildComponents; applyConfig reads values back as ControlsPlugin and
     * MenuBridge as ControlsPlugin or CastController, so entries must be of those types.
     */
    public final HashMap components;
    public final BookmarkBridge castManager;
    public final PlayerRefs audioTrackSource;
    public final PlayerEventSender playbackSettingsSource;
    public final SessionManager sessionManager;
    public final PlayerHost playerBridge;
    public final EventDispatcher eventEmitter;
    public final PlayerEventSender settingsLayout;
    public final com.longtailvideo.jwplayer.f.b_2 legacyCastBridge;
    public final EventHandlers sourceStreams;
    public final MediaRouter mediaRouter;
    public final SubtitleController captionSource;
    public final RelatedPlaylistController playlistSource;
    public final s0_2 castContext;
    public final PlayerEventSender adsSource;

    /**
     * Arguments are only stored here; none is used until buildComponents runs.
     */
    public ComponentRegistry(RegistrarInitializer registrarInitializer, ControlsStateHelper playerStateStore, EventHandlers eventHandlers, PlayerHost playerHost, JsPlayerController jsPlayerController, Handler handler, AutoHideController autoHideController, ArrayList arrayList, ThumbnailManager thumbnailManager, MediaRouter mediaRouter, SessionManager sessionManager, EventDispatcher eventDispatcher, BookmarkBridge castManager, s0_2 castContext, PlayerEventSender playerEventSender, PlayerRefs playerRefs, PlayerEventSender playerEventSender2, SubtitleController subtitleController, RelatedPlaylistController relatedPlaylistController, PlayerEventSender playerEventSender3, AdPlaybackListener adPlaybackListener, com.longtailvideo.jwplayer.f.b_2 castBridge) {
        // The map exists before the thread check, so even when building is deferred, applyConfig
        // and MenuBridge find an empty map and get null entries instead of failing on a null map.
        HashMap hashMap = new HashMap();
        this.components = hashMap;
        this.playerContext = registrarInitializer;
        this.playerState = playerStateStore;
        this.sourceStreams = eventHandlers;
        this.analytics = jsPlayerController;
        this.castContext = castContext;
        this.mainHandler = handler;
        this.autoHideController = autoHideController;
        this.containers = arrayList;
        this.sessionManager = sessionManager;
        this.eventEmitter = eventDispatcher;
        this.castManager = castManager;
        this.playerBridge = playerHost;
        this.settingsLayout = playerEventSender;
        this.audioTrackSource = playerRefs;
        this.playbackSettingsSource = playerEventSender2;
        this.captionSource = subtitleController;
        this.playlistSource = relatedPlaylistController;
        this.contentTracker = thumbnailManager;
        this.mediaRouter = mediaRouter;
        this.adsSource = playerEventSender3;
        this.adsAnalytics = adPlaybackListener;
        this.legacyCastBridge = castBridge;
        // Components must be built on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            buildComponents();
        } else {
            // Callers off the main thread cannot assume any component exists when the constructor
            // returns.
            handler.post(new androidx.window.area.b_2(this, 21));
        }
    }

    /**
     * Each call creates fresh instances, replaces every map entry and appends another controlbar
     * to containers.
     */
    public final void buildComponents() {

        // --- Unpack the event sources ---
        EventDispatcher pauseHandler    = this.sourceStreams.pauseHandler;
        // Every component built below receives pauseHandler, so one dispatcher instance is shared
        // by all of them; the other streams go to subsets.
        EventDispatcher stateHandler    = this.sourceStreams.stateHandler;
        EventDispatcher setupHandler    = this.sourceStreams.setupHandler;
        AdBreakEventHandler bufferHandler = this.sourceStreams.bufferHandler;
        BooleanFlagListener metaHandler   = this.sourceStreams.metaHandler;
        AdBreakEventHandler adHandler   = this.sourceStreams.adHandler;
        EventDispatcher trackHandler    = this.sourceStreams.trackHandler;
        EventDispatcher qualityHandler  = this.sourceStreams.qualityHandler;
        EventDispatcher rateHandler     = this.sourceStreams.rateHandler;
        EventDispatcher seekHandler     = this.sourceStreams.seekHandler;
        EventDispatcher seekedHandler   = this.sourceStreams.seekedHandler;
        EventDispatcher playHandler     = this.sourceStreams.playHandler;
        EventDispatcher captionHandler  = this.sourceStreams.captionHandler;
        EventDispatcher levelHandler    = this.sourceStreams.levelHandler;

        // --- PLAYER_CONTROLS_CONTAINER ---
        AdPlaybackViewModel controlsContainer = new AdPlaybackViewModel(pauseHandler, playbackSettingsSource, stateHandler, setupHandler, bufferHandler);
        components.put(UiComponent.PLAYER_CONTROLS_CONTAINER, controlsContainer);
        // --- NEXT_UP ---
        NextUpViewModel nextUp = new NextUpViewModel(pauseHandler);
        // The remaining state is assigned field by field after construction, so until these lines
        // finish the object holds only pauseHandler.
        nextUp.playlistItems = new ArrayList();
        nextUp.duration = -1.0;
        nextUp.position = -1.0;
        nextUp.isSeeking = false;
        nextUp.usingPrimaryPlaylist = false;
        nextUp.playlistEvents = stateHandler;
        nextUp.seekEvents = adHandler;
        nextUp.playbackEvents = metaHandler;
        nextUp.adBreakEvents = setupHandler;
        nextUp.adConfig = this.castContext;
        nextUp.analytics = this.playlistSource;
        // jsC is the JsPlayerController shared by most of the later components.
        JsPlayerController jsC = this.analytics;
        nextUp.adController = jsC;
        // A no-argument MutableLiveData holds null until set, so observers of these three see null
        // first.
        nextUp.nextUpImage = new MutableLiveData();
        nextUp.nextUpTitle = new MutableLiveData();
        nextUp.remainingTime = new MutableLiveData();
        nextUp.adEvents = bufferHandler;
        components.put(UiComponent.NEXT_UP, nextUp);
        // --- SIDE_SEEK ---
        DelayedActionViewModel sideSeek = new DelayedActionViewModel(jsC, this.autoHideController, pauseHandler);
        components.put(UiComponent.SIDE_SEEK, sideSeek);
        // --- LOGO_VIEW ---
        PlayerStateTracker stateTracker = this.playerBridge.basis;
        // The same autoHideController fills two parameters, as it implements several listener
        // interfaces.
        AdAvailabilityViewModel logoView = new AdAvailabilityViewModel(pauseHandler, this.autoHideController, this.playerState, this.autoHideController, stateTracker);
        logoView.adEvents = setupHandler;
        // Starts at false rather than null, unlike the no-argument LiveData fields above.
        logoView.adsAvailable = new MutableLiveData(false);
        components.put(UiComponent.LOGO_VIEW, logoView);
        // --- ERROR ---
        ErrorViewModel errorView = new ErrorViewModel(pauseHandler);
        errorView.errorEvents = bufferHandler;
        errorView.playlistItemEvents = stateHandler;
        errorView.setupEvents = trackHandler;
        errorView.errorMessage = new MutableLiveData();
        errorView.errorCode = new MutableLiveData();
        components.put(UiComponent.ERROR, errorView);
        // --- OVERLAY ---
        TitleViewModel titleView = new TitleViewModel(pauseHandler);
        titleView.isPendingDisplay = false;
        titleView.titleData = new MutableLiveData();
        titleView.castEnabled = new MutableLiveData();
        titleView.subtitleData = new MutableLiveData();
        titleView.controlsVisibleData = new MutableLiveData();
        titleView.posterUrlData = new MutableLiveData();
        titleView.playEvents = bufferHandler;
        titleView.itemEvents = stateHandler;
        titleView.beforePlayEvents = setupHandler;
        titleView.setupEvents = trackHandler;
        titleView.playerEvents = qualityHandler;
        titleView.mediaEvents = rateHandler;
        titleView.stateHolder = this.playerBridge;
        components.put(UiComponent.OVERLAY, titleView);
        // --- CENTER_CONTROLS ---
        MenuBridge menuBridge = new MenuBridge(this);
        PlayerViewModel playerViewModel = new PlayerViewModel(this.playerState, this.playerBridge, jsC, this.castContext, trackHandler, pauseHandler, bufferHandler, stateHandler, adHandler, setupHandler, qualityHandler, rateHandler, this.autoHideController, this.autoHideController, stateTracker, menuBridge);
        components.put(UiComponent.CENTER_CONTROLS, playerViewModel);
        ArrayList nextUpItems = new ArrayList();
        nextUpItems.add(nextUp);
        // --- SETTINGS_CAPTIONS_SUBMENU ---
        UiComponent identifier = UiComponent.SETTINGS_CAPTIONS_SUBMENU;
        CaptionsPlugin captionsMenu = new CaptionsPlugin(pauseHandler, identifier, this.autoHideController);
        captionsMenu.captionEvents = playHandler;
        captionsMenu.events = stateHandler;
        captionsMenu.captionsBridge = this.captionSource;
        components.put(identifier, captionsMenu);
        // --- SETTINGS_QUALITY_SUBMENU ---
        UiComponent qualityId = UiComponent.SETTINGS_QUALITY_SUBMENU;
        QualitySelectionViewModel qualityMenu = new QualitySelectionViewModel(pauseHandler, qualityId, this.autoHideController);
        qualityMenu.baseTitle = "Auto";
        // The registrar initializer also supplies the context that adControl later uses for
        // getString.
        qualityMenu.resources = this.playerContext;
        qualityMenu.eventBus4 = levelHandler;
        qualityMenu.playlistEvents = stateHandler;
        qualityMenu.qualityController = this.settingsLayout;
        qualityMenu.title = new MutableLiveData();
        components.put(qualityId, qualityMenu);
        // --- SETTINGS_AUDIOTRACKS_SUBMENU ---
        UiComponent audioId = UiComponent.SETTINGS_AUDIOTRACKS_SUBMENU;
        AudioTrackPlugin audioMenu = new AudioTrackPlugin(pauseHandler, audioId, this.autoHideController);
        audioMenu.hasMultipleTracks = new MutableLiveData();
        audioMenu.events = seekHandler;
        audioMenu.playlistEvents = stateHandler;
        audioMenu.jsBridge = this.audioTrackSource;
        components.put(audioId, audioMenu);
        // --- SETTINGS_PLAYBACK_SUBMENU ---
        PlaybackRateViewModel playRateMenu = new PlaybackRateViewModel(this.playerBridge, jsC, bufferHandler, stateHandler, adHandler, pauseHandler, this.autoHideController);
        components.put(UiComponent.SETTINGS_PLAYBACK_SUBMENU, playRateMenu);
        // Only the center controls are passed to the settings menu as dependents.
        ArrayList settingsDependents = new ArrayList();
        settingsDependents.add(playerViewModel);
        // --- SETTINGS_MENU ---
        PlaybackControlsViewModel controlsMenu = new PlaybackControlsViewModel(pauseHandler, stateHandler, qualityHandler, qualityMenu, captionsMenu, audioMenu, playRateMenu, this.mainHandler, jsC, stateTracker, settingsDependents, this.autoHideController);
        components.put(UiComponent.SETTINGS_MENU, controlsMenu);
        // --- CHAPTERS ---
        MenuBridge controlbarMenuBridge = new MenuBridge(this);
        DispatchHandler dispatchHandler = new DispatchHandler(this, 22);
        VisibilityController chaptersMenu = new VisibilityController(pauseHandler, qualityHandler, this.castManager, this.contentTracker, jsC);
        MenuBridge secondaryMenuBridge = new MenuBridge(this);
        components.put(UiComponent.CHAPTERS, chaptersMenu);
        // --- CONTROLBAR ---
        PlayerViewModel2 controlbar = new PlayerViewModel2(this.mainHandler, this.playerState, this.playerBridge, jsC, this.playlistSource, trackHandler, bufferHandler, stateHandler, captionHandler, qualityHandler, adHandler, playHandler, seekedHandler, pauseHandler, this.playbackSettingsSource, setupHandler, dispatchHandler, controlbarMenuBridge, controlsMenu, this.autoHideController, this.autoHideController, this.contentTracker, this.eventEmitter, this.playerBridge.basis, secondaryMenuBridge, this.captionSource);
        this.containers.add(controlbar);
        components.put(UiComponent.CONTROLBAR, controlbar);
        // --- PLAYLIST ---
        ArrayList playlistDependents = new ArrayList();
        playlistDependents.add(controlbar);
        playlistDependents.add(playerViewModel);
        playlistDependents.add(nextUp);
        components.put(UiComponent.PLAYLIST, new NextUpViewModel2(this.playerContext, pauseHandler, stateHandler, metaHandler, bufferHandler, qualityHandler, this.playerBridge, this.castContext, this.playerBridge.basis, playlistDependents, this.playlistSource, this.analytics));
        // --- CASTING_MENU ---
        ArrayList castDependents = new ArrayList();
        castDependents.add(controlbar);
        castDependents.add(playerViewModel);
        CastController con = new CastController(pauseHandler, jsC, stateTracker, castDependents, this.autoHideController, this.mediaRouter, this.sessionManager, bufferHandler, this.legacyCastBridge);
        components.put(UiComponent.CASTING_MENU, con);
        // --- ADS_CONTROL ---
        AdViewModel adControl = new AdViewModel(pauseHandler);
        adControl.playbackSession = this.playerBridge;
        adControl.countdownTimer = this.autoHideController;
        adControl.adMessageLive = new MutableLiveData();
        adControl.adIndexLive = new MutableLiveData("");
        // The pod label is resolved through playerContext.context at build time, so it uses the
        // resources in effect then.
        adControl.adPodLabelLive = new MutableLiveData(this.playerContext.context.getString(2132018031));
        adControl.adLabelLive = new MutableLiveData("");
        adControl.remainingTimeLive = new MutableLiveData("");
        adControl.durationLive = new MutableLiveData(0.0);
        adControl.positionLive = new MutableLiveData(0.0);
        adControl.adVisibleLive = new MutableLiveData(false);
        adControl.adMutedLive = new MutableLiveData(false);
        adControl.adPausedLive = new MutableLiveData(false);
        adControl.adPositionLive = new MutableLiveData(0);
        adControl.adPodFormatLive = new MutableLiveData("");
        adControl.adDescriptionLive = new MutableLiveData("");
        adControl.adTextLive = new MutableLiveData("");
        // Unlike the other flags, adPlayingLive starts as true.
        adControl.adPlayingLive = new MutableLiveData(true);
        adControl.adLastSecondLive = new MutableLiveData(false);
        adControl.remainingTimeDescription = new MutableLiveData("");
        adControl.currentTimeMs = new MutableLiveData(0.0);
        adControl.durationMs = new MutableLiveData(0.0);
        adControl.adResources = this.playerContext;
        adControl.adEventDispatcher = setupHandler;
        adControl.playerEventSource = qualityHandler;
        adControl.controlsEventDispatcher = pauseHandler;
        adControl.adHelper = this.adsSource;
        adControl.adScheduler = this.adsAnalytics;
        components.put(UiComponent.ADS_CONTROL, adControl);
    }

    /**
     * Pushes config to every component except those whose id is in ImageDefaults.eventNames.
     */
    public final void applyConfig(PlayerConfig config) {
        // Walks UiComponent.values() in declaration order rather than the map, so ids that were
        // never built return null and are skipped.
        for (final UiComponent identifier : UiComponent.values()) {
            if (!ImageDefaults.eventNames.contains(identifier)) {
                // Every non-excluded stored entry must be a ControlsPlugin, or this cast throws
                // ClassCastException.
                ControlsPlugin controlsPlugin = (ControlsPlugin) this.components.get(identifier);
                if (controlsPlugin != null) {
                    controlsPlugin.subscribe(config);
                }
            }
        }
    }
}
