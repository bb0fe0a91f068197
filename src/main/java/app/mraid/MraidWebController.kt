/*
 * Hosts one MRAID creative in a WebView and connects it to the renderer's events. load puts the
 * MRAID script ahead of the creative's HTML. When the web view client reports the page drawn,
 * onRendered pushes viewability, placement, screen size, state and the ready event, then reports
 * the load through onLoaded or a LOADED event. Messages from the page reach handle through
 * JsBridge and MraidActionHandler kind 0 and run on scope's main dispatcher, where open, expand,
 * close, unload and reward become events. destroy ends the ad session and the web view.
 */
package app.mraid

import android.annotation.SuppressLint
import android.app.Activity
import android.media.AudioManager
import android.webkit.WebView
import app.fullscreen2.ActivityLauncher
import app.fullscreen2.EventSender
import app.fullscreen2.LogHolder
import com.ixtenix.inventory.renderer.common.RendererSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Whether the renderer shows an interstitial, under the name ProviderFunction reads it by. */
val RendererSettings.interstitialEnabled: Boolean? get() = isFullscreen

/**
 * One MRAID creative in a WebView. It loads the creative's HTML behind the MRAID script below, tells
 * it its placement, size and state once the page is drawn, and turns the commands that the creative
 * sends through [JsBridge] into renderer events on [eventSender].
 */
class MraidWebController(
    val activity: Activity,
    val html: String,
    var viewState: AdState,
    val scope: CoroutineScope,
    val eventSender: EventSender,
    val rendererSettings: RendererSettings,
) {
    /**
     * The open-measurement settings copied from rendererSettings.omSettings: whether measurement
     * is on, and the vendor's name and version.
     */
    class Measurement(val enabled: Boolean, val partnerName: String?, val partnerVersion: String?)

    /** sendOnStart: a full-screen creative reports its load when its activity starts. */
    class Config(val sendOnStart: Boolean?, val measurement: Measurement)

    /**
     * Built once at construction; sendOnStart takes isFullscreen as it stands, so it may also be
     * null.
     */
    val config = Config(
        rendererSettings.isFullscreen,
        rendererSettings.omSettings.let { Measurement(it.enabled, it.vendorName, it.version) },
    )

    /**
     * Each lazy casts ProviderFunction's result for its kind (2 the placement, 1 the screen-size
     * calculator, 0 the audio manager), and the cast throws ClassCastException if another type
     * comes back.
     */
    val lazyTracker: Lazy<AdPlacement> = lazy { ProviderFunction(this, 2).invoke() as AdPlacement }
    val rendererInfo: Lazy<ScreenSizeCalculator> = lazy { ProviderFunction(this, 1).invoke() as ScreenSizeCalculator }
    private val audioManager by lazy { ProviderFunction(this, 0).invoke() as AudioManager }

    var adSession: q3.b_2? = null
    /**
     * When set, onLoaded takes the place of the LOADED event in onRendered, and onClosed takes the
     * place of the CLOSED event in handle.
     */
    var onLoaded: (() -> Unit)? = null
    var onClosed: (() -> Unit)? = null

    /**
     * The client receives the lazies' values, so constructing the controller resolves lazyTracker
     * and rendererInfo at once; both are declared above, so they exist by then.
     */
    private val client = RendererWebViewClient(
        scope, rendererSettings, rendererInfo.value, viewState, lazyTracker.value,
        ::onRendered, CallbackHandler(0, eventSender, this),
    )

    @SuppressLint("SetJavaScriptEnabled")
    @JvmField
    val webView: WebView = WebView(activity).apply {
        // Without JavaScript neither the MRAID script nor the creative runs, and the bridge
        // receives no calls.
        settings.javaScriptEnabled = true
        // An empty userAgent keeps the web view's default string.
        if (rendererSettings.userAgent.isNotEmpty()) settings.userAgentString = rendererSettings.userAgent
        // The page sees the bridge as window.MraidBridge, which the script's send function calls;
        // MraidActionHandler kind 0 forwards each command to handle.
        addJavascriptInterface(JsBridge(MraidActionHandler(this@MraidWebController, 0)), BRIDGE)
        webViewClient = client
        setOnTouchListener(TouchListener(client, 0))
    }

    fun load() {
        // The script tag comes before the creative's markup, so window.mraid exists before any of
        // the creative's own script runs.
        webView.loadDataWithBaseURL(null, "<script>$MRAID_SCRIPT</script>$html", "text/html", "UTF-8", null)
    }

    /** The page is drawn: the creative learns where it stands, then hears that MRAID is ready. */
    private fun onRendered() {
        scope.launch(Dispatchers.Main) {
            // The setters run before the ready event, so a creative that calls getPlacementType or
            // getScreenSize in its ready listener already gets the pushed values rather than the
            // script's defaults.
            listOf(
                ViewableChangeCommand(rendererSettings.mraidLoggingEnabled),
                MraidCommand(lazyTracker.value),
                MraidCommand(rendererInfo.value),
                MraidCommand(viewState),
                ReadyEventCommand,
            ).forEach { ScriptExecutor.executeJavaScript(webView, it, null) }
            val loaded = onLoaded
            // onLoaded is read once into a local, so the null check and the call use the same
            // value.
            if (loaded != null) loaded() else eventSender.send(LogHolder.LOADED.id)
        }
    }

    /** The creative is on screen: it becomes viewable, fully exposed, at the device's volume. */
    suspend fun InteractorImpl() {
        // The volume is a percentage of the music stream's maximum. For example, volume 7 of max
        // 15 gives 7 * 100 / 15 = 46 by integer division; a max of 0 gives 0 instead of dividing
        // by zero.
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val volume = if (max > 0) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max else 0
        listOf(ViewableChangeCommand(), ExposureChangeCommand(true, rendererInfo.value), AudioVolumeCommand(volume))
            .forEach { ScriptExecutor.executeJavaScript(webView, it, null) }
    }

    /** Runs a command of the creative's on the main thread (the bridge calls from its own thread). */
    fun handle(command: Command) {
        scope.launch(Dispatchers.Main) {
            // Any command type not matched below is ignored.
            when (command) {
                is OpenCommand -> {
                    eventSender.send(LogHolder.CLICKED.id)
                    ActivityLauncher.launchActionViewIntent(activity, command.url, null, rendererSettings)
                }
                is ExpandCommand -> if (viewState != AdState.EXPANDED) {
                    viewState = AdState.EXPANDED
                    ScriptExecutor.executeJavaScript(webView, MraidCommand(viewState), null)
                    eventSender.send(LogHolder.EXPAND.id)
                }
                // onClosed?.invoke() yields Unit when a callback is set, so the elvis sends CLOSED
                // only when onClosed is null.
                CloseCommand, UnloadCommand -> onClosed?.invoke() ?: eventSender.send(LogHolder.CLOSED.id)
                RewardGrantedCommand -> eventSender.send(LogHolder.REWARDED.id)
                else -> Unit
            }
        }
    }

    fun resume() = webView.onResume()

    fun pause() = webView.onPause()

    fun destroy() {
        // The session's c is called and the field is cleared, so a second destroy skips it; the
        // web view itself is destroyed on the main dispatcher.
        adSession?.c()
        adSession = null
        scope.launch(Dispatchers.Main) { webView.destroy() }
    }

    companion object {
        /**
         * MRAID_SCRIPT builds window.$BRIDGE from this constant, so the script and
         * addJavascriptInterface always use the same name.
         */
        const val BRIDGE = "MraidBridge"

        /** The MRAID API for the creative: calls go out through the bridge, events come in from the commands. */
        private val MRAID_SCRIPT = """
            (function() {
              var bridge = window.$BRIDGE, listeners = {}, state = 'loading', placement = 'inline', viewable = false;
              var screen = {width: 0, height: 0}, max = {width: 0, height: 0};
              function send(message) { bridge.inboundCommand(message); }
              function fire(event, args) { (listeners[event] || []).slice().forEach(function(f) { f.apply(null, args); }); }
              function arg(value) { return encodeURIComponent(value); }
              window.mraid = {
                LogLevelEnum: {DEBUG: 'debug', NONE: 'none'}, logLevel: 'none',
                getVersion: function() { return '2.0'; },
                getState: function() { return state; },
                getPlacementType: function() { return placement; },
                isViewable: function() { return viewable; },
                getScreenSize: function() { return screen; },
                getMaxSize: function() { return max; },
                addEventListener: function(e, f) { (listeners[e] = listeners[e] || []).push(f); },
                removeEventListener: function(e, f) {
                  listeners[e] = f ? (listeners[e] || []).filter(function(g) { return g !== f; }) : [];
                },
                open: function(url) { send('open?url=' + arg(url)); },
                expand: function(url) { send(url ? 'expand?url=' + arg(url) : 'expand'); },
                close: function() { send('close'); },
                unload: function() { send('unload'); },
                useCustomClose: function(custom) { send('usecustomclose?shouldUseCustomClose=' + custom); },
                playVideo: function(uri) { send('playVideo?uri=' + arg(uri)); },
                storePicture: function(uri) { send('storePicture?uri=' + arg(uri)); },
                rewardGranted: function() { send('rewardGranted'); },
                setPlacementType: function(type) { placement = type.toLowerCase(); },
                setScreenSize: function(w, h) { screen = {width: w, height: h}; },
                setMaxSize: function(w, h) { max = {width: w, height: h}; },
                fireReadyEvent: function() { fire('ready', []); },
                fireStateChangeEvent: function(s) { state = s; fire('stateChange', [s]); },
                fireViewableChangeEvent: function(v) { viewable = v; fire('viewableChange', [v]); },
                fireExposureChangeEvent: function(p, x, y, w, h, o) {
                  fire('exposureChange', [p, {x: x, y: y, width: w, height: h}, o]);
                },
                fireAudioVolumeChangeEvent: function(v) { fire('audioVolumeChange', [v]); }
              };
            })();
        """.trimIndent()
    }
}
