/*
 * Hosts the web-based player. It wires itself to Android lifecycle events, setup readiness, cast
 * state and cue delivery, and pushes configuration, fullscreen state, cues, orientation and
 * connection type into the page as JavaScript through ScriptRunner. setup resets state, marks the
 * runner not ready and sends or stores the playerInstance.setup script. onReady marks the runner
 * ready again, flushes the scripts queued in between and then sends device state. A pause records
 * the playback state and pauses the JS player, and the next resume uses that record to decide
 * whether to resume playback before resetting it.
 */
package app.helpers;

import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.EventDispatcher;
import app.animation.PlayerController;
import app.billing7.BillingConnection;
import app.config.ConfigBuilder;
import app.cues.CueInfo;
import app.dispatch.DispatchTask;
import app.dispatch.PlaybackController;
import app.player.type.CastEventType;
import app.player.type.FullscreenEvent;
import app.events.PlaylistEvent;
import eventtype.SetupEvent;
import app.jsbridge.ProviderBridge;
import app.json.PlayerConfigSerializer;
import app.json.io.MapUtils;
import app.json.io.Worker;
import app.media2.AdSdk;
import app.media2.PlayerComponentFactory;
import app.player.action.ControlsVisibleEvent;
import app.player.action.EnabledChangedEvent;
import app.player2.PipLifecycleObserver;
import app.registry.CueListener;
import app.registry.RegistrarInitializer;
import app.registry.WebCueBridge;
import app.screen3.OrientationLockListener;
import app.setup.PlayerSetupEvent;
import app.ads.AdEnums;
import app.info.AppInfo;
import app.tracking.OrientationTracker;
import app.tracking.TrackerSession;
import app.web.PlayerWebView;
import features.FeatureResolver;
import features.PlayerFeature;
import player.control.JsPlayerController;
import playlist.PlaylistPlayer;
import related.feed.RelatedPlaylistController;
import related.listener.CastStateListener;
import related.listener.PlayerReadyListener;

import lifecycle.LifecycleEvent;
import lifecycle.LifecycleMarker;
import lifecycle.PauseObserver;
import lifecycle.ResumeObserver;
import lifecycle.DestroyObserver;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.view.JWPlayerView;
import com.jwplayer.ui.views.ControlsContainerView;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerHost implements ResumeObserver, PauseObserver, DestroyObserver, LifecycleMarker, PlayerReadyListener, CastStateListener, CueListener {
    /**
     * True between a recorded pause and the next onResume; onAdPlayedStateChange only acts while
     * it is set.
     */
    public boolean resumed = false;
    /**
     * Playback state captured at pause; each resume restores it to 1, and 3 is the only value that
     * makes onResume resume playback.
     */
    public int playState = 1;
    /**
     * A value of 3 stops resetPlayback from pausing the JS player; onResume sets it back to 0.
     */
    public int adState = 0;
    public final JWPlayerView playerView;
    public final ProviderBridge providerBridge;
    public final com.jwplayer.a.g_2 moduleHolder;
    public final TrackerSession tracker;
    public final android.support.v4.media.session.g_2 mediaSession;
    public final RelatedPlaylistController relatedController;
    public final ControlsContainerView controlsView;
    public final Context context;
    public final LifecycleEventDispatcher lifecycle;
    public final Handler mainHandler;
    public final PlayerWebView webView;
    public final RegistrarInitializer initializer;
    public final PlayerConfigSerializer serializer;
    public final AdBreakEventHandler adBreakHandler;
    public final EventDispatcher setupEvents;
    public final EventDispatcher fullscreenEvents;
    public final EventDispatcher fullscreenEventsAlt;
    public final PlayerStateTracker basis;
    public final JsPlayerController jsController;
    public final BillingConnection billingView;
    public final PlayerEventSender eventSender;
    public final ScriptRunner scriptRunner;
    public final Worker worker;
    public final WebCueBridge cueBridge;
    public final AppInfo appInfo;
    /**
     * Built in the first onReady and reused afterwards, because onReady only creates it while it
     * is null.
     */
    public OrientationTracker castSession;
    public PipLifecycleObserver adSession;
    public final sink.PlayerEventBus eventBus = new sink.PlayerEventBus();

    public PlayerHost(
            Context context,
            LifecycleEventDispatcher lifecycle,
            Handler mainHandler,
            PlayerWebView webView,
            JWPlayerView playerView,
            PlayerConfig config,
            AdBreakEventHandler adDispatcher,
            EventDispatcher playlistController,
            EventDispatcher controller,
            EventDispatcher adBreakController,
            EventDispatcher fullscreenEvents,
            EventDispatcher fullscreenAlt,
            PlayerStateTracker purposeBasis,
            BillingConnection billingView,
            AppInfo appInfo,
            PlayerEventSender eventSender,
            TrackerSession trackerSession,
            android.support.v4.media.session.g_2 mediaSession,
            RegistrarInitializer initializer,
            ScriptRunner scriptRunner,
            Worker worker,
            PlayerConfigSerializer serializer,
            WebCueBridge cueBridge,
            ControlsContainerView controlsView,
            RelatedPlaylistController relatedController,
            com.jwplayer.a.g_2 moduleHolder,
            ProviderBridge providerBridge,
            JsPlayerController jsController
    ) {
        this.context = context;
        this.lifecycle = lifecycle;
        this.mainHandler = mainHandler;
        this.webView = webView;
        this.playerView = playerView;
        this.adBreakHandler = adDispatcher;
        this.setupEvents = controller;
        this.fullscreenEvents = fullscreenEvents;
        this.fullscreenEventsAlt = fullscreenAlt;
        this.basis = purposeBasis;
        this.billingView = billingView;
        this.appInfo = appInfo;
        this.eventSender = eventSender;
        this.tracker = trackerSession;
        this.mediaSession = mediaSession;
        this.initializer = initializer;
        this.scriptRunner = scriptRunner;
        this.worker = worker;
        this.serializer = serializer;
        this.cueBridge = cueBridge;
        this.controlsView = controlsView;
        this.relatedController = relatedController;
        this.moduleHolder = moduleHolder;
        this.providerBridge = providerBridge;
        this.jsController = jsController;
        // A pause goes through resetPlayback and a destroy posts the web view destroy.
        lifecycle.addObserver(LifecycleEvent.ON_PAUSE, this);
        lifecycle.addObserver(LifecycleEvent.ON_RESUME, this);
        lifecycle.addObserver(LifecycleEvent.ON_STOP, this);
        lifecycle.addObserver(LifecycleEvent.ON_DESTROY, this);
        adBreakController.addListener(CastEventType.CAST, this);
        controller.addListener(SetupEvent.READY, this);
        // This registration is undone in onDestroy.
        cueBridge.pendingCues.add(this);
        // The playlist player starts with an empty item list, listens for playlist items and is
        // registered for destroy.
        PlaylistPlayer playlistPlayer = new PlaylistPlayer();
        playlistPlayer.items = new ArrayList<>();
        playlistPlayer.controller = playlistController;
        lifecycle.addObserver(LifecycleEvent.ON_DESTROY, playlistPlayer);
        playlistController.addListener(PlaylistEvent.PLAYLIST_ITEM, playlistPlayer);
        // Setup runs from the constructor only when config.l is set; otherwise setup has to be
        // called later.
        if (config.l != null) {
            setup(config);
        }
    }

    public final void setFullscreen(boolean fullscreen) {
        // billingView changes only when an immersive listener exists and the requested value
        // differs from its current one, so repeating the same value posts nothing.
        if (billingView.getImmersiveListener() != null && fullscreen != billingView.getFullscreen()) {
            billingView.setFullscreen(fullscreen);
            ((Handler) billingView.getHandler()).post(new DispatchTask(2, billingView, fullscreen));
        }
        // Both fullscreen dispatchers are notified only while playbackState is 6, but the JS
        // fullscreen flag below is set in every case.
        if (((PlayerController) playerView.getPlayer()).configStore.playbackState == 6) {
            fullscreenEvents.dispatchEvent(FullscreenEvent.FULLSCREEN, new ControlsVisibleEvent(playerView.getPlayer(), fullscreen));
            fullscreenEventsAlt.dispatchEvent(FullscreenEvent.FULLSCREEN, new ControlsVisibleEvent(playerView.getPlayer(), fullscreen));
        }
        // worker.secondary must hold a PlayerEventSender; its bridge queues the script until the
        // player is ready.
        PlayerEventSender sender = (PlayerEventSender) this.worker.secondary;
        sender.bridge.evaluateScript("playerInstance.set('fullscreen', " + fullscreen + ");", true);
    }

    public final void setup(PlayerConfig config) {
        ConfigBuilder builder = new ConfigBuilder(config);
        if (this.moduleHolder != null && this.moduleHolder.a()) {
            PlayerConfig jsConfig = this.moduleHolder.a.a();
            builder.merge(jsConfig);
        }
        PlayerConfig builtConfig = builder.build();
        PlayerFeature[] resolveFeatures = FeatureResolver.resolveFeatures(builtConfig);
        // Clearing ready makes every script sent with instantCall true wait in the queue until
        // onReady flushes it.
        this.scriptRunner.ready = false;
        PlayerStateTracker purposeBasis = this.basis;
        purposeBasis.config = builtConfig;
        ((PlaybackController) this.providerBridge.getActiveProvider()).restartFromStart();
        purposeBasis.resetState();
        // Clearing first means a config without related settings leaves no old related config
        // behind.
        this.relatedController.relatedConfig = null;
        if (builtConfig.p != null) {
            this.relatedController.onRelatedConfig(builtConfig.p);
        }
        AdSdk imaSdk = AdSdk.IMA;
        // A detected module stays enabled in the shared enum, so the class is probed only while
        // the flag is false.
        if (!imaSdk.enabled) {
            imaSdk.enabled = PlayerComponentFactory.isClassAvailable("com.jwplayer.modules.ImaModuleIndicator");
        }
        boolean ima = imaSdk.enabled;
        AdSdk chromeCastSdk = AdSdk.CHROMECAST;
        if (!chromeCastSdk.enabled) {
            chromeCastSdk.enabled = PlayerComponentFactory.isClassAvailable("com.jwplayer.modules.ChromecastModuleIndicator");
        }
        boolean chromeCast = chromeCastSdk.enabled;
        String configScript = com.bumptech.glide.e.b(builtConfig, this.appInfo, this.mediaSession, this.initializer, this.serializer, ima, chromeCast);
        String setupScript = androidx.compose.animation.c.r(android.support.v4.media.h.n("playerInstance.setup(", configScript, ");"), "vpaidAdSkipWorkaround.registerCallback();");
        // The SETUP event goes out before the setup script is run or stored.
        this.setupEvents.dispatchEvent(SetupEvent.SETUP, new PlayerSetupEvent(this.playerView.getPlayer(), builtConfig));
        // evaluateScript reads playerState for the licence check, so while it is null the script
        // is stored in queue.secondary; otherwise it is sent with instantCall false, which skips
        // the readiness queue but still checks the resolved features.
        if (this.scriptRunner.playerState == null) {
            this.scriptRunner.queue.secondary = new ScriptCall(setupScript, resolveFeatures);
        } else {
            this.scriptRunner.evaluateScript(setupScript, false, resolveFeatures);
        }
    }

    @Override
    public final void onDestroy() {
        this.cueBridge.pendingCues.remove(this);
        // Action 1 makes the posted task destroy the web view on mainHandler.
        LifecycleTask task = new LifecycleTask(this, 1);
        this.mainHandler.post(task);
    }

    @Override
    public final void onPause() {
        resetPlayback();
    }

    @Override
    public final void onResume() {
        LifecycleTask task = new LifecycleTask(this, 0);
        this.mainHandler.post(task);
        // Example: a pause while basis.playbackState was 3 leaves resumed true and playState 3, so
        // this resume calls jsController.resume.
        if (this.resumed && this.playState == 3) {
            this.jsController.resume();
        }
        // Resetting the record means a second resume without a pause in between never resumes
        // playback.
        this.resumed = false;
        this.playState = 1;
        this.adState = 0;
    }

    public final void resetPlayback() {
        // Marks that a pause happened and records basis.playbackState so that onResume can decide
        // whether to resume.
        this.resumed = true;
        // adSession must be non-null here, as getClass on null throws NullPointerException.
        this.adSession.getClass();
        this.playState = this.basis.playbackState;
        if (this.adSession != null) {
            LifecycleTask task = new LifecycleTask(this, 2);
            this.mainHandler.post(task);
        }
        // The saved mute setting is removed from the page's localStorage on every pause.
        this.webView.evaluateJavascript("localStorage.removeItem('jwplayer.mute');", null);
        if (this.adSession != null && this.adState != 3) {
            this.jsController.pause();
        }
    }

    public final void setCues(List cues) {
        ArrayList<CueInfo> list = (ArrayList) cues;
        // An empty list sends no scripts at all.
        if (list.isEmpty()) {
            return;
        }
        PlayerEventSender sender = (PlayerEventSender) this.worker.secondary;
        JSONArray array = new JSONArray();
        for (CueInfo item : list) {
            JSONObject jo = null;
            if (item != null) {
                jo = new JSONObject();
                try {
                    jo.put("begin", item.begin);
                    // putOpt skips null values, so a cue without end, text or cueType leaves those
                    // keys out.
                    jo.putOpt("end", item.end);
                    jo.putOpt("text", item.text);
                    jo.putOpt("cueType", item.cueType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            array.put(jo);
        }
        ScriptRunner bridge = sender.bridge;
        // The same array is sent twice: as a literal to setCues and as a quoted JSON string to
        // WebResultHandler.getCues.
        bridge.evaluateScript(AdEnums.concat("playerInstance.", "setCues(" + array.toString() + ");"), true, new PlayerFeature[0]);
        bridge.evaluateScript("WebResultHandler.getCues(" + JSONObject.quote(array.toString()) + ")", true, new PlayerFeature[0]);
    }

    @Override
    public final void onReady() {
        ScriptRunner runner = this.scriptRunner;
        // ready is set before the flush, so the replayed scripts, sent with instantCall true, run
        // instead of being queued again.
        runner.ready = true;
        this.controlsView.setVisibility(View.VISIBLE);
        // Send the scripts queued while the player was not ready
        AppHelper pending = runner.queue;
        Iterator it = ((ArrayList) pending.tertiary).iterator();
        while (it.hasNext()) {
            ScriptCall call = (ScriptCall) it.next();
            String script = call.name;
            PlayerFeature[] scriptFeatures = call.args;
            ((ScriptRunner) pending.primary).evaluateScript(script, true, scriptFeatures);
        }
        ((ArrayList) pending.tertiary).clear();
        Context context = this.context;
        // Orientation is sent only when the context is an Activity.
        if (context instanceof Activity) {
            this.eventSender.setIntState(MapUtils.toOrientationIndex(MapUtils.getOrientation((Activity) context)));
        }
        if (this.castSession == null) {
            OrientationTracker orientationTracker = new OrientationTracker();
            orientationTracker.lastOrientation = -1;
            orientationTracker.context = context;
            orientationTracker.eventSender = this.eventSender;
            // The tracker is released on destroy, and its listener is enabled right away.
            this.lifecycle.addObserver(LifecycleEvent.ON_DESTROY, orientationTracker);
            (orientationTracker.listener = new OrientationLockListener(orientationTracker, context, 1)).enable();
            this.castSession = orientationTracker;
        }
        // Android network types map to the value sent: none gives 1, TYPE_MOBILE (0) and types 4
        // and 5 give 3, TYPE_WIFI (1) gives 2, and any other type gives 0. For example, Wi-Fi sets
        // connectionType 3, which the switch sends as 2.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        int connectionType;
        if (activeNetworkInfo == null) {
            connectionType = 0;
        } else {
            int type = activeNetworkInfo.getType();
            if (type == 0) {
                connectionType = 2;
            } else if (type == 1) {
                connectionType = 3;
            } else if (type == 4 || type == 5) {
                connectionType = 2;
            } else {
                connectionType = 1;
            }
        }
        switch (connectionType) {
            case 1:
                this.eventSender.setConnectionType(0);
                break;
            case 2:
                this.eventSender.setConnectionType(3);
                break;
            case 3:
                this.eventSender.setConnectionType(2);
                break;
            default:
                this.eventSender.setConnectionType(1);
                break;
        }
        // The tracker's 'se' timer stops once ready handling is done.
        this.tracker.timer.stopTiming("se");
    }

    @Override
    public final void onAdPlayedStateChange(EnabledChangedEvent adPlayedStateChangeEvent) {
        // After a recorded pause, an event reporting disabled re-runs resetPlayback, capturing the
        // state and pausing again.
        if (this.resumed && !adPlayedStateChangeEvent.enabled) {
            resetPlayback();
        }
    }
}
