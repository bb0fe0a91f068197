/*
 * Builds one complete player object graph in a single static call and returns the PlayerController
 * that fronts it. For each event category it creates a pair of same-id listeners or dispatchers, a
 * parser and a handler bound to indexMap. Most internal components are built from the first copy
 * of each pair, while the second copies go into eventHandlers2 and are handed to the controller
 * one by one. A shared cacheRepository, uiHandler, lifecycleEventDispatcher and the growing
 * pluginList are passed through most constructors, so the construction order follows dependencies
 * rather than features. After a main-thread check, listeners are registered and the remaining
 * parts are built. The call ends by attaching fullscreen handling and notifying plugins, either
 * inline or through a posted task.
 */
package app.task;

import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.BooleanFlagListener;
import app.ad.listener.EventDispatcher;
import app.adplugin.AdPlugin;
import app.ads.bidding.AdBridge;
import app.animation.KeyframeList;
import app.animation.PlayerController;
import app.billing7.BillingConnection;
import app.bookmark.BookmarkBridge;
import app.bridge.MultiAdapter;
import app.cache3.CacheSourceProvider;
import app.config.AdsConfig2;
import app.media.MediaSourceHolder;
import app.controls.ControlsStateHelper;
import app.dispatch.SetupStateListener;
import app.player.type.AdEventType;
import app.player.type.AudioTrackAction;
import app.player.type.AudioTrackEventType;
import app.player.type.CastEventType;
import app.player.type.ControlsEvent;
import app.player.type.CueEvent;
import eventtype.DisplayEvent;
import app.player.type.FullscreenEvent;
import app.player.type.ItemEvent;
import app.events.PlaylistEvent;
import app.player.type.SeekEvent;
import eventtype.SetupEvent;
import app.player.type.VolumeEvent;
import app.dialog.CompositeHelper;
import app.helpers.AppHelper;
import app.helpers.ScriptRunner;
import app.helpers.PlayerEventSender;
import app.helpers.PlayerHost;
import app.helpers.PlayerStateTracker;
import app.helpers.PlaylistCallbackBridge;
import app.helpers.VolumeStreamController;
import app.immersive.FullscreenKeyDialog;
import app.immersive.ImmersiveListener;
import app.web.PlayerWebView;
import app.json.AppInfoJsonAdapter;
import app.json.PlayerConfigSerializer;
import app.json.io.Worker;
import app.jsbridge.ProviderBridge;
import app.media.MediaSaver;
import app.media2.AdBreakListener;
import app.media2.AdSdk;
import app.media2.PlayerComponentFactory;
import app.net.Loader;
import app.player.event.AdEventParser;
import app.player.event.AudioTrackParser;
import app.player.event.CastStateParser;
import app.player.event.ControlsStateParser;
import app.player.event.EventHandlers;
import app.player.event.FullscreenEventParser;
import app.player.event.LevelEventParser;
import app.player.event.MetadataEventParser;
import app.registry.ExceptionRegistry;
import app.player.event.PlaybackEventParser;
import app.player.event.PlaylistEventParser;
import app.player.event.ProgressEventParser;
import app.player.event.QualityEventParser;
import app.player.event.ReadyEventParser;
import app.player.event.RequestDispatcher;
import app.player.event.TimeEventParser;
import app.player.event.TrackListParser;
import app.player.event.ViewableEventParser;
import app.player.event.VolumeEventParser;
import app.player2.PipLifecycleObserver;
import app.player3.ListenerRegistry;
import app.player3.PlayerManager;
import app.plugin.PlayerPlugin;
import app.registry.RegistrarInitializer;
import app.registry.WebCueBridge;
import app.state.PlayerStateProvider;
import app.storage.CacheAccessor;
import app.thumbnail.ThumbnailManager;
import app.info.AppInfo;
import app.tracking.AdInfoProvider;
import app.tracking.DisplayInfo;
import app.tracking.TrackerSession;
import app.util.FileHelper;
import video.VideoSurfaceManager;
import lifecycle.LifecycleEvent;
import player.control.AdPlaybackListener;
import player.control.JsPlayerController;
import player.control.PlayerRefs;
import player.control.SubtitleController;
import player.controls.AutoHideController;
import player.controls.ComponentRegistry;
import player.javascript.events.JsEventHandler;
import player.javascript.events.MetadataEventHandler;
import player.javascript.events.PlaybackEventHandler;
import player.javascript.events.QualityEventHandler;
import player.javascript.events.RelatedEventHandler;
import related.feed.RelatedPlaylistController;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.internal.atv_ads_framework.s0_2;
import com.jwplayer.api.b.a.t_2;
import com.jwplayer.lifecycle.LifecycleEventDispatcher;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.view.JWPlayerView;
import com.jwplayer.ui.views.ControlsContainerView;
import com.longtailvideo.jwplayer.captions.CaptionsController;
import com.longtailvideo.jwplayer.player.ExoPlayerSettingImpl;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Rational;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.mediarouter.media.MediaRouter;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class PlayerAssembler {

    // Wires the event handlers, components and plugins of one player and returns its controller.
    public static PlayerController assemble(Context context,
                                            LifecycleOwner lifecycleOwner,
                                            JWPlayerView playerView,
                                            ViewGroup container,
                                            PlayerWebView indexMap,
                                            PlayerConfig config,
                                            AdPlugin adPlugin,
                                            CacheSourceProvider sourceProvider) {
        // Optional modules are detected by their indicator classes; the result is cached on the enum.
        AdSdk chromecast = AdSdk.CHROMECAST;
        // enabled is only written while it is false. A positive detection therefore sticks on the
        // shared AdSdk.CHROMECAST constant for the rest of the process, while a negative one is
        // tested again on every assemble call.
        if (!chromecast.enabled) {
            chromecast.enabled = PlayerComponentFactory.isClassAvailable("com.jwplayer.modules.ChromecastModuleIndicator");
        }
        boolean hasChromecast;
        // The cast module's device check (com.jwplayer.a.f_2: run only when JW's ChromecastModuleIndicator class exists, which it never does here) deleted.
        hasChromecast = false;
        String model = Build.MODEL;
        // isAft is true for any device whose Build.MODEL begins with the literal prefix "AFT".
        // Such devices skip cast setup even when the module is present, and the same test is
        // recomputed later as isAft2 for the component factories.
        boolean isAft = model.startsWith("AFT");
        SessionManager sessionManager = null;
        MediaRouter mediaRouter;
        CastContext castContext;
        // hasChromecast is fixed to false just above, so this takes the else arm. castContext and
        // mediaRouter are therefore null, and castSessionManager later resolves to the null
        // sessionManager.
        if (!isAft && hasChromecast) {
            castContext = CastContext.getSharedInstance(context.getApplicationContext());
            mediaRouter = MediaRouter.getInstance(context.getApplicationContext());
        } else {
            castContext = null;
            mediaRouter = null;
        }
        // new Handler() binds to the Looper of the calling thread and throws on a thread that has
        // none, so this call already needs a looper thread. Every dispatcher and event handler
        // below posts through this one instance.
        Handler uiHandler = new Handler();
        ArrayList pluginList = new ArrayList<>();
        // setupEventDispatcher takes id 7. Together with the per-category pairs below, every id
        // from 0 to 13 is taken by exactly one dispatcher kind.
        EventDispatcher setupEventDispatcher = new EventDispatcher(7, uiHandler);
        Looper mainLooper = context.getMainLooper();
        new Handler(mainLooper);
        com.bumptech.glide.c glideConfig = new com.bumptech.glide.c(0);
        DisplayInfo displayInfo = new DisplayInfo(glideConfig);
        // trackerSession is shared. It becomes a playlist-item and setup-error listener below, and
        // is also passed to the web view setup, both component factory calls, PlayerHost and
        // PlayerController.
        TrackerSession trackerSession = new TrackerSession(displayInfo);
        Context appContext = context.getApplicationContext();
        // cacheRepository wraps the application context and the web view. It is the common backend
        // for every PlayerEventSender, the CacheAccessor, the Worker, the captions controller,
        // JsPlayerController, PlayerRefs, PlayerHost and the web view setup.
        ScriptRunner cacheRepository = new ScriptRunner(appContext, indexMap);
        s0_2 cacheBinding = new s0_2(16, cacheRepository, setupEventDispatcher);
        // The PlayerEventSender instances differ only by their integer selector. Across this
        // method, selectors 0 to 7 each occur once, for example 5 here and 4 for strategy2.
        PlayerEventSender strategy = new PlayerEventSender(cacheRepository, 5);
        PlayerEventSender strategy2 = new PlayerEventSender(cacheRepository, 4);
        CacheAccessor cacheAccessor = new CacheAccessor(cacheRepository);

        // Each event category from here on follows one pattern: two objects with the same id, an
        // array holding both, a parser, and a handler bound to indexMap under a fixed name and
        // event enum class. The handler receives both array entries.
        EventDispatcher adDispatcher = new EventDispatcher(0, uiHandler);
        EventDispatcher adDispatcher2 = new EventDispatcher(0, uiHandler);
        EventDispatcher[] adDispatchers = {adDispatcher, adDispatcher2};
        AdEventParser adEventParser = new AdEventParser();
        JsEventHandler adEventHandler = new JsEventHandler(new Handler(), uiHandler, indexMap, "AdvertisingEventHandler", AdEventType.class, adEventParser, adDispatchers);

        EventDispatcher playlistDispatcher = new EventDispatcher(9, uiHandler);
        EventDispatcher playlistDispatcher2 = new EventDispatcher(9, uiHandler);
        EventDispatcher[] playlistDispatchers = {playlistDispatcher, playlistDispatcher2};
        // The related-feed parser and the playlist callback bridge each fetch their own serializer
        // through this same static call, rather than sharing this one.
        t_2 playlistItemSerializer = com.bumptech.glide.g_2.m();
        PlaylistEventParser playlistEventParser = new PlaylistEventParser(playlistItemSerializer);
        JsEventHandler playlistEventHandler = new JsEventHandler(new Handler(), uiHandler, indexMap, "PlaylistEventHandler", PlaylistEvent.class, playlistEventParser, playlistDispatchers);

        // Playback, metadata and seek use AdBreakEventHandler instead of EventDispatcher. Both
        // copies of each are built on the primary playlistDispatcher and adDispatcher, not on the
        // secondary ones. They differ only by the mode value: 1 here, 0 for metadata and 2 for
        // seek.
        AdBreakEventHandler playbackHandler = new AdBreakEventHandler(uiHandler, playlistDispatcher, adDispatcher, 1);
        AdBreakEventHandler playbackHandler2 = new AdBreakEventHandler(uiHandler, playlistDispatcher, adDispatcher, 1);
        AdBreakEventHandler[] playbackHandlers = {playbackHandler, playbackHandler2};
        ExceptionRegistry playbackOptions = new ExceptionRegistry(0);
        PlaybackEventParser playbackEventParser = new PlaybackEventParser();
        PlaybackEventHandler playbackEventHandler = new PlaybackEventHandler(new Handler(), uiHandler, indexMap, playbackEventParser, playbackHandlers, playbackOptions);

        EventDispatcher audioDispatcher = new EventDispatcher(1, uiHandler);
        EventDispatcher audioDispatcher2 = new EventDispatcher(1, uiHandler);
        EventDispatcher[] audioDispatchers = {audioDispatcher, audioDispatcher2};
        AudioTrackParser audioTrackParser = new AudioTrackParser();
        JsEventHandler audioEventHandler = new JsEventHandler(new Handler(), uiHandler, indexMap, "AudioEventHandler", AudioTrackEventType.class, audioTrackParser, audioDispatchers);

        EventDispatcher bufferDispatcher = new EventDispatcher(2, uiHandler);
        EventDispatcher bufferDispatcher2 = new EventDispatcher(2, uiHandler);
        EventDispatcher[] bufferDispatchers = {bufferDispatcher, bufferDispatcher2};
        ProgressEventParser progressEventParser = new ProgressEventParser();
        JsEventHandler bufferEventHandler = new JsEventHandler(new Handler(), uiHandler, indexMap, "BufferEventHandler", CueEvent.class, progressEventParser, bufferDispatchers);

        EventDispatcher captionsDispatcher = new EventDispatcher(3, uiHandler);
        EventDispatcher captionsDispatcher2 = new EventDispatcher(3, uiHandler);
        EventDispatcher[] captionsDispatchers = {captionsDispatcher, captionsDispatcher2};
        TrackListParser trackListParser = new TrackListParser();
        JsEventHandler captionsEventHandler = new JsEventHandler(new Handler(), uiHandler, indexMap, "CaptionsEventHandler", AudioTrackAction.class, trackListParser, captionsDispatchers);

        EventDispatcher controlsDispatcher = new EventDispatcher(5, uiHandler);
        EventDispatcher controlsDispatcher2 = new EventDispatcher(5, uiHandler);
        EventDispatcher[] controlsDispatchers = {controlsDispatcher, controlsDispatcher2};
        ControlsStateParser controlsStateParser = new ControlsStateParser();
        JsEventHandler controlsEventHandler = new JsEventHandler(new Handler(), uiHandler, indexMap, "ControlsEventHandler", ControlsEvent.class, controlsStateParser, controlsDispatchers);

        AdBreakEventHandler metadataHandler = new AdBreakEventHandler(uiHandler, playlistDispatcher, adDispatcher, 0);
        AdBreakEventHandler metadataHandler2 = new AdBreakEventHandler(uiHandler, playlistDispatcher, adDispatcher, 0);
        AdBreakEventHandler[] metadataHandlers = {metadataHandler, metadataHandler2};
        MetadataEventParser metadataEventParser = new MetadataEventParser();
        MetadataEventHandler metadataEventHandler = new MetadataEventHandler(new Handler(), uiHandler, indexMap, metadataEventParser, metadataHandlers);

        EventDispatcher qualityDispatcher = new EventDispatcher(10, uiHandler);
        EventDispatcher qualityDispatcher2 = new EventDispatcher(10, uiHandler);
        EventDispatcher[] qualityDispatchers = {qualityDispatcher, qualityDispatcher2};
        QualityEventParser qualityEventParser = new QualityEventParser();
        QualityEventHandler qualityEventHandler = new QualityEventHandler(new Handler(), uiHandler, indexMap, qualityEventParser, qualityDispatchers);

        EventDispatcher relatedDispatcher = new EventDispatcher(11, uiHandler);
        EventDispatcher relatedDispatcher2 = new EventDispatcher(11, uiHandler);
        EventDispatcher[] relatedDispatchers = {relatedDispatcher, relatedDispatcher2};
        t_2 relatedItemSerializer = com.bumptech.glide.g_2.m();
        PlaylistEventParser relatedEventParser = new PlaylistEventParser(relatedItemSerializer);
        RelatedEventHandler relatedEventHandler = new RelatedEventHandler(new Handler(), uiHandler, indexMap, relatedEventParser, relatedDispatchers);

        EventDispatcher pipDispatcher = new EventDispatcher(8, uiHandler);
        EventDispatcher pipDispatcher2 = new EventDispatcher(8, uiHandler);
        EventDispatcher[] pipDispatchers = {pipDispatcher, pipDispatcher2};
        LevelEventParser levelEventParser = new LevelEventParser();
        JsEventHandler pipEventHandler = new JsEventHandler(new Handler(), uiHandler, indexMap, "PipEventHandler", DisplayEvent.class, levelEventParser, pipDispatchers);

        AdBreakEventHandler seekHandler = new AdBreakEventHandler(uiHandler, playlistDispatcher, adDispatcher, 2);
        AdBreakEventHandler seekHandler2 = new AdBreakEventHandler(uiHandler, playlistDispatcher, adDispatcher, 2);
        AdBreakEventHandler[] seekHandlers = {seekHandler, seekHandler2};
        TimeEventParser timeEventParser = new TimeEventParser();
        JsEventHandler seekEventHandler = new JsEventHandler(new Handler(), uiHandler, indexMap, "SeekEventHandler", SeekEvent.class, timeEventParser, seekHandlers);

        // Viewability is the only category whose pair are BooleanFlagListener objects rather than
        // dispatchers. Both listeners are later added to listenerRegistry.listeners, and both are
        // passed to PlayerController.
        BooleanFlagListener viewabilityListener = new BooleanFlagListener(uiHandler);
        BooleanFlagListener viewabilityListener2 = new BooleanFlagListener(uiHandler);
        BooleanFlagListener[] viewabilityListeners = {viewabilityListener, viewabilityListener2};
        ViewableEventParser viewableEventParser = new ViewableEventParser();
        JsEventHandler viewabilityEventHandler = new JsEventHandler(new Handler(), uiHandler, indexMap, "ViewabilityEventHandler", ItemEvent.class, viewableEventParser, viewabilityListeners);

        EventDispatcher volumeDispatcher = new EventDispatcher(13, uiHandler);
        EventDispatcher volumeDispatcher2 = new EventDispatcher(13, uiHandler);
        EventDispatcher[] volumeDispatchers = {volumeDispatcher, volumeDispatcher2};
        VolumeEventParser volumeEventParser = new VolumeEventParser();
        JsEventHandler volumeEventHandler = new JsEventHandler(new Handler(), uiHandler, indexMap, "VolumeEventHandler", VolumeEvent.class, volumeEventParser, volumeDispatchers);

        EventDispatcher generalDispatcher = new EventDispatcher(6, uiHandler);
        EventDispatcher generalDispatcher2 = new EventDispatcher(6, uiHandler);
        EventDispatcher[] generalDispatchers = {generalDispatcher, generalDispatcher2};
        ReadyEventParser readyEventParser = new ReadyEventParser();
        JsEventHandler generalEventHandler = new JsEventHandler(new Handler(), uiHandler, indexMap, "GeneralEventHandler", SetupEvent.class, readyEventParser, generalDispatchers);

        EventDispatcher resizeDispatcher = new EventDispatcher(12, uiHandler);
        EventDispatcher resizeDispatcher2 = new EventDispatcher(12, uiHandler);
        EventDispatcher[] resizeDispatchers = {resizeDispatcher, resizeDispatcher2};
        FullscreenEventParser fullscreenEventParser = new FullscreenEventParser();
        JsEventHandler resizeEventHandler = new JsEventHandler(new Handler(), uiHandler, indexMap, "ResizeEventHandler", FullscreenEvent.class, fullscreenEventParser, resizeDispatchers);

        EventDispatcher castDispatcher = new EventDispatcher(4, uiHandler);
        EventDispatcher castDispatcher2 = new EventDispatcher(4, uiHandler);
        EventDispatcher[] castDispatchers = {castDispatcher, castDispatcher2};
        CastStateParser castStateParser = new CastStateParser();
        JsEventHandler castEventHandler = new JsEventHandler(new Handler(), uiHandler, indexMap, "CastEventHandler", CastEventType.class, castStateParser, castDispatchers);

        // RequestDispatcher gets all 17 category handlers plus the pluginList object itself. At
        // this point nothing has been added to that list yet; adsConfig, playerStateProvider and
        // adPlugin join it later in this method.
        RequestDispatcher requestDispatcher = new RequestDispatcher(adEventHandler, playlistEventHandler, playbackEventHandler, audioEventHandler, bufferEventHandler, captionsEventHandler, controlsEventHandler, metadataEventHandler, qualityEventHandler, relatedEventHandler, pipEventHandler, seekEventHandler, viewabilityEventHandler, volumeEventHandler, generalEventHandler, resizeEventHandler, castEventHandler, pluginList);
        // The two EventHandlers bundles split each pair: this one takes every first copy and
        // eventHandlers2 every second copy, in the same 17-position order. Swapping an argument in
        // either call would pair a category with the wrong dispatcher.
        EventHandlers eventHandlers = new EventHandlers(adDispatcher, playlistDispatcher, playbackHandler, audioDispatcher, bufferDispatcher, captionsDispatcher, controlsDispatcher, metadataHandler, qualityDispatcher, relatedDispatcher, pipDispatcher, seekHandler, viewabilityListener, volumeDispatcher, generalDispatcher, resizeDispatcher, castDispatcher);
        EventHandlers eventHandlers2 = new EventHandlers(adDispatcher2, playlistDispatcher2, playbackHandler2, audioDispatcher2, bufferDispatcher2, captionsDispatcher2, controlsDispatcher2, metadataHandler2, qualityDispatcher2, relatedDispatcher2, pipDispatcher2, seekHandler2, viewabilityListener2, volumeDispatcher2, generalDispatcher2, resizeDispatcher2,
                castDispatcher2);
        // This appHelper, which holds the request dispatcher and both bundles, is the one given to
        // the web view setup and to both component factory calls. The other two AppHelper
        // instances below are built through different constructors.
        AppHelper appHelper = new AppHelper(requestDispatcher, 2, eventHandlers, eventHandlers2);
        AdBridge adBridge = new AdBridge(18);
        AdsConfig2 adsConfig = new AdsConfig2();
        // Among the entries this method adds, adsConfig, playerStateProvider and adPlugin are
        // appended in that order. The final notification loop walks the list in its stored order.
        pluginList.add(adsConfig);
        ExoPlayerSettingImpl playerSettings = new ExoPlayerSettingImpl();
        KeyframeList keyframeList = new KeyframeList(0, false);
        ControlsContainerView controlsContainerView = playerView.getControlsContainer();
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        // lifecycleEventDispatcher wraps the owner's Lifecycle. It is the lifecycle source handed
        // to both factory calls, PlayerHost, PlayerManager, ListenerRegistry, AutoHideController,
        // PipLifecycleObserver and PlayerController.
        LifecycleEventDispatcher lifecycleEventDispatcher = new LifecycleEventDispatcher(lifecycle);
        LoaderHolder cacheObserver = new LoaderHolder();
        // The same LoaderHolder observes both ON_CREATE and ON_DESTROY. The loader fetched later
        // through the static LoaderHolder.getLoader feeds the bookmark bridge.
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_CREATE, cacheObserver);
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_DESTROY, cacheObserver);
        MultiAdapter strategyAdapter = new MultiAdapter(strategy, 28);
        // requestDispatcher.cacheMap is read and cast to PlaybackEventHandler here and again for
        // the web view, the picture-in-picture observer and the controller. The cast throws
        // ClassCastException if that field holds another type.
        PlaybackEventHandler playbackEvents = (PlaybackEventHandler) requestDispatcher.cacheMap;
        RelatedPlaylistController relatedPlaylistController = new RelatedPlaylistController(context, playbackHandler, playlistDispatcher, playbackEvents, strategyAdapter);
        com.longtailvideo.jwplayer.f.b_2 bridgeHolder = new com.longtailvideo.jwplayer.f.b_2();
        // The main thread is checked only at this point. A call from another thread has already
        // built every object above when it fails here with IllegalStateException, and nothing
        // after this point runs for such a call, including the listener registration below.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be called from the main thread!");
        }
        // trackerSession hears playlist-item changes from the primary playlist dispatcher and
        // setup errors from the primary general dispatcher. This method adds no subscription to
        // the secondary copies.
        playlistDispatcher.addListener(PlaylistEvent.PLAYLIST_ITEM, trackerSession);
        generalDispatcher.addListener(SetupEvent.SETUP_ERROR, trackerSession);

        // playerStateTracker is built from primary dispatchers and the config. It is shared by
        // both factory calls, JsPlayerController, PlayerHost, VideoSurfaceManager, PlayerManager,
        // PlayerRefs, AdPlaybackListener, PipLifecycleObserver and PlayerController.
        PlayerStateTracker playerStateTracker = new PlayerStateTracker(playbackHandler, adDispatcher, audioDispatcher, bufferDispatcher, captionsDispatcher, playlistDispatcher, qualityDispatcher, seekHandler, volumeDispatcher, controlsDispatcher, resizeDispatcher, generalDispatcher, castDispatcher, config);

        // Its immersive listener slot is filled later and is null-checked before one is
        // created.
        BillingConnection billingConnection = new BillingConnection(uiHandler, 1);

        android.support.v4.media.session.g_2 mediaSessionHelper = new android.support.v4.media.session.g_2(context);
        RegistrarInitializer registrarInitializer = new RegistrarInitializer(context, 8);
        PlayerEventSender lookup1 = new PlayerEventSender(cacheRepository, 1);
        // worker is built on cacheRepository and the selector-1 sender. It is wrapped by
        // multiAdapter for the component factories and passed to PlayerHost, and its secondary
        // field is read later as the sender for the playlist callback bridge.
        Worker worker = new Worker(1, cacheRepository, lookup1);
        com.jwplayer.api.b.a.h captionSerializer = new com.jwplayer.api.b.a.h();
        CaptionsController captionsController = new CaptionsController(cacheRepository, captionSerializer);

        MultiAdapter multiAdapter = new MultiAdapter(worker, 1);
        new VolumeStreamController(context, playbackHandler, adDispatcher);
        PlayerEventSender lookup3 = new PlayerEventSender(cacheRepository, 6);
        PlayerEventSender lookup4 = new PlayerEventSender(cacheRepository, 7);

        // This repeats the module test from the start; without cast, chromecastComponent stays null
        // and is passed as null to JsPlayerController, PlayerHost and SubtitleController.
        boolean isAft2 = model.startsWith("AFT");
        if (!chromecast.enabled) {
            chromecast.enabled = PlayerComponentFactory.isClassAvailable("com.jwplayer.modules.ChromecastModuleIndicator");
        }
        com.jwplayer.a.g_2 chromecastComponent;
        // The cast branch (the module's device check, its captions state, com.jwplayer.a.h and the i_2 controller plugin: built only when JW's ChromecastModuleIndicator class exists, which it never does here) deleted.
        chromecastComponent = null;
        PlayerConfigSerializer playerConfigSerializer = com.bumptech.glide.f_2.q();
        // setupWebView receives indexMap, appHelper, trackerSession and the playback handler. The
        // Worker it returns carries the WebCueBridge in its secondary field, which is cast below
        // for PlayerHost.
        Worker webBridgeWorker = WebViewFactory.setupWebView(indexMap, context, uiHandler, appHelper, trackerSession, (PlaybackEventHandler) requestDispatcher.cacheMap, cacheRepository);
        SetupStateListener setupListener = new SetupStateListener(generalDispatcher);
        // createComponents returns the component list that ProviderBridge wraps. Both factory
        // calls get pluginList, which the final notification loop also walks, and isAft2, the
        // repeated device-model test.
        ArrayList components = PlayerComponentFactory.createComponents(lifecycleEventDispatcher, indexMap, uiHandler, context, playerView, playerSettings, appHelper, playerStateTracker, adsConfig, trackerSession, adBridge,
                isAft2, pluginList, multiAdapter, setupListener, setupEventDispatcher, captionsController, sourceProvider);
        ProviderBridge providerBridge = new ProviderBridge(components, uiHandler, indexMap);
        // This call takes nearly the same arguments as createComponents, minus indexMap. Nothing
        // it returns is kept, so its effect can only come through the objects passed in.
        PlayerComponentFactory.createComponent(lifecycleEventDispatcher, uiHandler, context, playerView, playerSettings, appHelper, playerStateTracker, adsConfig, trackerSession, adBridge, isAft2, pluginList, multiAdapter, setupListener, setupEventDispatcher,
                captionsController, sourceProvider);
        // JW's usage reporter (app.reporting.SdkReporter and its ReporterContext, told the SDK version "4.18.3+1": the SDK's own pings to JW, classes no file holds) deleted.
        AppInfo adInfo = AdInfoProvider.create(context);
        // jsPlayerController is shared by PlayerHost, AdBreakListener, ComponentRegistry,
        // AdPlaybackListener, PipLifecycleObserver and PlayerController.
        JsPlayerController jsPlayerController = new JsPlayerController(cacheRepository, playerStateTracker, chromecastComponent, relatedPlaylistController);
        WebCueBridge webCueBridge = (WebCueBridge) webBridgeWorker.secondary;
        // PlayerHost is one of the few consumers given both resize dispatchers rather than only
        // the primary copy. It also receives the billing connection whose immersive listener is
        // attached at the end of this method.
        PlayerHost playerHost = new PlayerHost(context, lifecycleEventDispatcher, uiHandler, indexMap, playerView, config, playbackHandler, playlistDispatcher, generalDispatcher, castDispatcher, resizeDispatcher, resizeDispatcher2, playerStateTracker,
                billingConnection, adInfo, lookup4, trackerSession, mediaSessionHelper, registrarInitializer, cacheRepository, worker, playerConfigSerializer, webCueBridge, controlsContainerView, relatedPlaylistController, chromecastComponent,
                providerBridge, jsPlayerController);
        VideoSurfaceManager contextDelegate = new VideoSurfaceManager(context, playerView, uiHandler, playerStateTracker);
        PlayerManager playerManager = new PlayerManager(context, lifecycleEventDispatcher, playerView, uiHandler, playerStateTracker, playerSettings, adDispatcher, controlsDispatcher, resizeDispatcher, contextDelegate, displayInfo, sourceProvider);
        AdSdk ima = AdSdk.IMA;
        // This uses the same cached detection as for cast: AdSdk.IMA.enabled is only tested again
        // while it is false.
        if (!ima.enabled) {
            ima.enabled = PlayerComponentFactory.isClassAvailable("com.jwplayer.modules.ImaModuleIndicator");
        }
        // The IMA branch (ImaController with its ad container info, SDK settings and schedule adapters: built only when JW's ImaModuleIndicator class exists, which it never does here) deleted.
        // The DAI branch (DaiComponent with its settings adapter, built in the same IMA check) deleted.
        // This is created whether or not IMA is present.
        new AdBreakListener(indexMap, playerHost, jsPlayerController, adDispatcher, generalDispatcher);
        CompositeHelper componentFactory = new CompositeHelper(28);
        AppInfoJsonAdapter appInfoJsonAdapter = new AppInfoJsonAdapter();
        // The web bridge's primary is its type adapter (WebViewFactory), not a cache accessor; the
        // helper keeps no use of it: the one built above (guess).
        CacheAccessor bidCache = cacheAccessor;
        // appHelper2 is the AppHelper handed to PlayerController. It shares adInfo with
        // PlayerHost.
        AppHelper appHelper2 = new AppHelper(context, indexMap, bidCache, adInfo, componentFactory, appInfoJsonAdapter);
        RegistrarInitializer registrarInitializer2 = new RegistrarInitializer(context, 8);
        PlayerEventSender adStateRepo = new PlayerEventSender(cacheRepository, 3);
        PlayerRefs playerRefs = new PlayerRefs(cacheRepository, playerStateTracker);
        SubtitleController subtitleController = new SubtitleController(providerBridge, chromecastComponent);
        t_2 playlistItemSerializer2 = com.bumptech.glide.g_2.m();
        // worker.secondary is cast to PlayerEventSender. A different type there throws
        // ClassCastException during assembly, and the callback bridge built from it is not kept in
        // a local.
        PlayerEventSender network = (PlayerEventSender) worker.secondary;
        new PlaylistCallbackBridge(uiHandler, indexMap, network, playlistItemSerializer2);
        PlayerEventSender interstitialAdIds = new PlayerEventSender(cacheRepository, 0);
        ListenerRegistry listenerRegistry = new ListenerRegistry(lifecycleEventDispatcher, playerView, interstitialAdIds, generalDispatcher, adDispatcher);
        PlayerStateProvider playerStateProvider = new PlayerStateProvider(seekHandler, playbackHandler, playlistDispatcher, providerBridge);
        pluginList.add(playerStateProvider);
        // The literal "accessibility" is the value of Context.ACCESSIBILITY_SERVICE.
        // getSystemService returns null for a name it does not know, and casting that null result
        // yields null.
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
        AutoHideController autoHideController = new AutoHideController(lifecycleEventDispatcher, uiHandler, playbackHandler, playlistDispatcher, adDispatcher, castDispatcher, accessibilityManager);
        // CopyOnWriteArraySet ignores a second add of an equal element, and its iteration works on
        // a snapshot. Listeners can therefore be added while another thread walks the set.
        CopyOnWriteArraySet listeners = listenerRegistry.listeners;
        listeners.add(viewabilityListener);
        listeners.add(viewabilityListener2);
        ControlsStateHelper controlsStateHelper = new ControlsStateHelper(generalDispatcher, playbackHandler, playlistDispatcher, adDispatcher);
        ThumbnailManager thumbnailManager = new ThumbnailManager(context, playlistDispatcher);
        Loader cacheManager = LoaderHolder.getLoader(context);
        MediaSaver mediaSaver = new MediaSaver(29);
        FileHelper fileHelper = new FileHelper(2);
        RegistrarInitializer registrarInitializer4 = new RegistrarInitializer(context, 10);
        BookmarkBridge bookmarkBridge = new BookmarkBridge(cacheManager, playlistDispatcher, seekHandler, generalDispatcher, mediaSaver, fileHelper, registrarInitializer4);
        PlayerEventSender adMetadataRepo = new PlayerEventSender(cacheRepository, 2);
        // adMetadataRepo, the selector-2 sender, goes both to AdPlaybackListener and to
        // ComponentRegistry, so both act on the same instance.
        AdPlaybackListener adPlayer = new AdPlaybackListener(context, jsPlayerController, adMetadataRepo, adDispatcher, playlistDispatcher, generalDispatcher, playerStateTracker, playerHost);
        // castContext is null whenever hasChromecast is false, so castSessionManager falls back to
        // sessionManager, which is null. ComponentRegistry then receives null for both mediaRouter
        // and the session manager.
        SessionManager castSessionManager = castContext != null ? castContext.getSessionManager() : sessionManager;
        // componentRegistry receives only the primary eventHandlers bundle. It is passed on to the
        // controls AppHelper, the picture-in-picture observer and PlayerController.
        ComponentRegistry componentRegistry = new ComponentRegistry(registrarInitializer2, controlsStateHelper, eventHandlers, playerHost, jsPlayerController, uiHandler, autoHideController, pluginList, thumbnailManager,
                mediaRouter, castSessionManager, setupEventDispatcher, bookmarkBridge, cacheBinding, adStateRepo, playerRefs, strategy2, subtitleController, relatedPlaylistController, adMetadataRepo, adPlayer, bridgeHolder);
        AppHelper controlsHelper = new AppHelper(controlsContainerView, uiHandler, componentRegistry, lifecycleOwner);
        new Rational(42, 100);
        new Rational(23, 10);
        PlaybackEventHandler playbackEvents2 = (PlaybackEventHandler) requestDispatcher.cacheMap;
        PipLifecycleObserver lifecycleListener = new PipLifecycleObserver(playerStateTracker, componentRegistry, jsPlayerController, playbackEvents2, playbackHandler2, adDispatcher, cacheAccessor, playerView, lifecycleEventDispatcher);
        // The observer cannot be passed to PlayerHost's constructor: it needs componentRegistry,
        // which itself was built with playerHost. It is therefore attached afterwards through the
        // adSession field.
        playerHost.adSession = lifecycleListener;
        MediaSourceHolder mediaSourceHolder = new MediaSourceHolder(providerBridge);
        PlaybackEventHandler playbackEvents3 = (PlaybackEventHandler) requestDispatcher.cacheMap;
        // PlayerController receives every secondary copy individually, plus both viewability
        // listeners. The primary copies reach it only indirectly, through objects such as
        // playerHost and playerStateTracker.
        PlayerController playerController = new PlayerController(lifecycleEventDispatcher, uiHandler, playerHost, appHelper2, playerStateTracker, billingConnection, playerStateProvider, adBridge, adsConfig, trackerSession, listenerRegistry, playbackEvents3,
                viewabilityListener, playbackHandler2, adDispatcher2, audioDispatcher2, bufferDispatcher2, captionsDispatcher2, controlsDispatcher2, metadataHandler2, playlistDispatcher2, qualityDispatcher2, relatedDispatcher2, pipDispatcher2, seekHandler2,
                viewabilityListener2, volumeDispatcher2, generalDispatcher2, resizeDispatcher2, castDispatcher2, componentRegistry, controlsHelper, lifecycleListener, mediaSourceHolder, cacheBinding, jsPlayerController);
        // adPlugin is appended without a null check. A null entry is tolerated because both
        // notification paths skip null plugins.
        pluginList.add(adPlugin);
        // Off the main thread, the fullscreen setup and plugin notification are posted through
        // uiHandler as a PlayerViewSetupTask. Since uiHandler belongs to the calling thread's
        // Looper, that task cannot run before this call returns. On the main thread the same steps
        // run inline.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            uiHandler.post(new PlayerViewSetupTask(billingConnection, playerView, context, uiHandler, lifecycleOwner, pluginList, playerController));
        } else {
            // An existing immersive listener is only given the current layout params. A new one is
            // created only when none exists and context is an Activity, so a non-Activity context
            // gets no fullscreen tracker.
            ViewGroup.LayoutParams baseViewParams = playerView.getLayoutParams();
            ImmersiveListener immersiveListener = (ImmersiveListener) billingConnection.getImmersiveListener();
            if (immersiveListener != null) {
                immersiveListener.onLayoutChanged(baseViewParams);
            }
            if (((ImmersiveListener) billingConnection.getImmersiveListener()) == null && (context instanceof Activity)) {
                Activity activity = (Activity) context;
                CompositeHelper baseFactory = new CompositeHelper(11);
                CompositeHelper factory = new CompositeHelper(baseFactory);
                Context viewContext = playerView.getContext();
                FullscreenKeyDialog fullscreenKeyDialog = new FullscreenKeyDialog(activity, viewContext);
                // The tracker is built from the activity, uiHandler, the owner's lifecycle, the
                // player view and a key dialog bound to the view's own context. The result becomes
                // the holder's immersive listener.
                billingConnection.setImmersiveListener(factory.createTracker(activity, uiHandler, lifecycleOwner.getLifecycle(), playerView, fullscreenKeyDialog));
            }
            // The raw pluginList is cast to ArrayList<PlayerPlugin>. An entry of another type,
            // added by any consumer of the shared list, throws ClassCastException in this loop.
            for (PlayerPlugin plugin : (ArrayList<PlayerPlugin>) pluginList) {
                if (plugin != null) {
                    plugin.onPlayerCreated(playerController);
                }
            }
        }
        // When the task was posted instead of run inline, the caller gets the controller before
        // any plugin has seen onPlayerCreated.
        return playerController;
    }
}
