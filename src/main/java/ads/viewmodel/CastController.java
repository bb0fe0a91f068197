/*
 * Drives Chromecast route discovery and casting state for the player controls through MediaRouter
 * and the Cast SessionManager, and exposes the results in LiveData fields. The constructor builds
 * the route callback, route selector and session listener only when the Chromecast module class is
 * present. It then registers the session listener and replays a session that is already connected.
 * setActive starts or stops route discovery, pauses playback on activation, resumes it on
 * deactivation based on the recorded playback state, and notifies the shared listener list and the
 * touch controller. selectRoute and disconnect both end by deactivating; release unregisters
 * callbacks and drops the references that setActive needs, so no other method should run after it.
 */
package ads.viewmodel;

import related.listener.PlayEventListener;
import app.helpers.PlayerStateTracker;
import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.EventDispatcher;
import eventtype.PlaybackEvent;
import app.media2.AdSdk;
import app.media2.PlayerComponentFactory;
import app.player.action.ResumeEvent;
import app.json.io.SdkUtils;
import player.control.JsPlayerController;
import player.controls.AutoHideController;
import related.listener.ConfigListener;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import ads.state.ConnectionState;

import androidx.lifecycle.MutableLiveData;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import java.util.ArrayList;

public final class CastController extends ControlsPlugin implements PlayEventListener, ConfigListener {
  /**
   * Paused when discovery starts and resumed when it ends, both inside setActive.
   */
  public final JsPlayerController playbackController;
  /**
   * Only touched in selectRoute, where getClass() makes a null value throw before any route is
   * selected.
   */
  public final com.longtailvideo.jwplayer.f.b_2 castConfig;
  /**
   * Receives the touch enable state at the end of every setActive call.
   */
  public AutoHideController adapter;
  public MediaRouter mediaRouter;
  /**
   * routeCallback, routeSelector and sessionListener stay null when the Chromecast module class is
   * missing, which is why release checks routeCallback before unregistering.
   */
  public MediaRouterCallback routeCallback;
  public MediaRouteSelector routeSelector;
  public SessionManager sessionManager;
  public SessionManagerListener sessionListener;
  public AdBreakEventHandler eventBus2;
  public PlayerStateTracker playerState;
  /**
   * Playback state captured when the controller becomes active; reset to 0 once playback has been
   * resumed on deactivation.
   */
  public int routeState;
  /**
   * Notified with each active state through SdkUtils; release clears it and sets it to null.
   */
  public ArrayList listeners;
  /**
   * castReady is set by onResume, castState is read by setActive and set by disconnect, and
   * castDeviceName is cleared on construction and on disconnect.
   */
  public final MutableLiveData castReady;
  public final MutableLiveData castRoute;
  public final MutableLiveData castDeviceName;
  public final MutableLiveData castState;


  public CastController(EventDispatcher eventBus, JsPlayerController playbackController, PlayerStateTracker playerState, ArrayList listeners, AutoHideController controlsAdapter, MediaRouter mediaRouter, SessionManager sessionManager, AdBreakEventHandler eventBus2, com.longtailvideo.jwplayer.f.b_2 castConfig) {
    super(eventBus);
    this.castReady = new MutableLiveData();
    this.castRoute = new MutableLiveData();
    this.castDeviceName = new MutableLiveData();
    this.castState = new MutableLiveData();
    this.playbackController = playbackController;
    this.playerState = playerState;
    this.listeners = listeners;
    this.adapter = controlsAdapter;
    this.mediaRouter = mediaRouter;
    this.sessionManager = sessionManager;
    this.eventBus2 = eventBus2;
    this.castConfig = castConfig;
    // The availability result is cached in the enabled field of the shared AdSdk.CHROMECAST
    // object, so the class lookup repeats only while that flag is still false.
    AdSdk sdk = AdSdk.CHROMECAST;
    {
      if (!sdk.enabled) {
        sdk.enabled = PlayerComponentFactory.isClassAvailable("com.jwplayer.modules.ChromecastModuleIndicator");
      }
      if (sdk.enabled) {
        sessionListener = new CastSessionListener();
        routeCallback = new MediaRouterCallback();
        // Discovery is limited to routes that advertise the remote playback control category.
        routeSelector = new MediaRouteSelector.Builder().addControlCategory("android.media.intent.category.REMOTE_PLAYBACK").build();
      }
    }
    this.castRoute.setValue(null);
    this.castDeviceName.setValue(null);
    {
      // Session registration needs both the router and the session manager; without them the
      // listener is built but never registered.
      if (mediaRouter != null && sessionManager != null) {
        {
          if (!sdk.enabled) {
            sdk.enabled = PlayerComponentFactory.isClassAvailable("com.jwplayer.modules.ChromecastModuleIndicator");
          }
          if (sdk.enabled) {
            sessionManager.addSessionManagerListener(sessionListener, CastSession.class);
            CastSession castSession = sessionManager.getCurrentCastSession();
            if (castSession != null && castSession.isConnected()) {
              // A session that was already connected before this controller existed is passed to
              // the listener as if it had just started, so the state starts out correct.
              sessionListener.onSessionStarted(castSession, castSession.getSessionId());
            }
          }
        }
      }
    }
  }

  @Override
  public final void subscribe(PlayerConfig config) {
    super.subscribe(config);
    // Adds IDLE and PLAY listeners on eventBus2 on top of the base subscription; unsubscribe
    // removes the same pair.
    this.eventBus2.addListener(PlaybackEvent.IDLE, this);
    this.eventBus2.addListener(PlaybackEvent.PLAY, this);
  }

  @Override
  public final void unsubscribe() {
    super.unsubscribe();
    this.eventBus2.removeListener(PlaybackEvent.IDLE, this);
    this.eventBus2.removeListener(PlaybackEvent.PLAY, this);
  }

  @Override
  public final void release() {
    super.release();
    this.playerState = null;
    this.eventBus2 = null;
    this.adapter = null;
    this.listeners.clear();
    this.listeners = null;
    {
      // Callbacks exist only when the Chromecast module was found, so they are removed only in
      // that case.
      if (mediaRouter != null && sessionManager != null && routeCallback != null) {
        mediaRouter.removeCallback(routeCallback);
        sessionManager.removeSessionManagerListener(sessionListener, CastSession.class);
      }
    }
    this.mediaRouter = null;
    this.sessionManager = null;
    this.routeSelector = null;
    this.routeCallback = null;
    this.sessionListener = null;
  }

  @Override
  public final void onPlay() {}

  @Override
  public final void setActive(Boolean active) {
    {
      // Without a router or session manager, the controller is forced inactive whatever the
      // argument is, and listeners and touch are told false.
      if (mediaRouter == null || sessionManager == null) {
        super.setActive(Boolean.FALSE);
        SdkUtils.notifyStateListeners(this.listeners, false);
        this.adapter.setTouchActive(false);
        return;
      }
    }
    {
      if (active) {
        {
          if (mediaRouter != null && sessionManager != null) {
            mediaRouter.addCallback(routeSelector, routeCallback, 1);
          }
        }
      }
      else if (routeCallback != null) {
        // Guarded because routeCallback is null when the Chromecast module is missing.
        mediaRouter.removeCallback(routeCallback);
      }
    }
    super.setActive(active);
    SdkUtils.notifyStateListeners(this.listeners, active);
    // The cast state is read before deciding whether to pause, so a connected cast session keeps
    // local playback running.
    ConnectionState cs = (ConnectionState) this.castState.getValue();
    {
      if (active) {
        // Example: state 3 at activation with castState not CONNECTED pauses playback. A later
        // setActive(false) sees routeState 3, resets it to 0 and resumes. Any other recorded state
        // leaves playback alone on deactivation.
        this.routeState = this.playerState.getPlaybackState();
        {
          if (this.playerState.getPlaybackState() == 3 && cs != ConnectionState.CONNECTED) {
            this.playbackController.pause();
          }
        }
      }
    }
    {
      if (!active && this.routeState == 3) {
        this.routeState = 0;
        this.playbackController.resume();
      }
    }
    this.adapter.setTouchActive(active);
  }

  @Override
  public final void onResume(ResumeEvent event) {
    {
      if (mediaRouter == null || sessionManager == null) {
        return;
      }
    }
    this.castReady.setValue(Boolean.TRUE);
  }

  public final void selectRoute(MediaRouter.RouteInfo route) {
    {
      if (mediaRouter == null || sessionManager == null) {
        return;
      }
    }
    // getClass() serves only as a null check on castConfig here.
    castConfig.getClass();
    // The route is selected first, then the controller deactivates, which may resume playback if
    // it was paused on activation.
    mediaRouter.selectRoute(route);
    this.setActive(Boolean.FALSE);
  }

  public final void disconnect() {
    {
      if (mediaRouter == null || sessionManager == null) {
        return;
      }
    }
    // The router is released before the state fields are cleared, and deactivation runs last.
    mediaRouter.unselect(1);
    this.castState.setValue(ConnectionState.DISCONNECTED);
    this.castDeviceName.setValue(null);
    this.setActive(Boolean.FALSE);
  }
}
