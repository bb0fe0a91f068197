/*
 * Drives a consent page in a WebView. evaluate either builds the WebView with a JavaScript bridge
 * and asset loader or, once a page is loaded, pushes new module data to it; show then opens
 * ComplianceWebViewActivity unless the open is deferred. As a network listener, the controller
 * forwards availability changes to the bridge. Shared state sits in WebViewState (web view,
 * bridge, page activity) and in the evaluated and showing flags, which destroy resets. activityRef
 * is lateinit and must be set through activity before evaluate, show or destroy.
 */
package compliance3

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.util.AndroidRuntimeException
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import app.logging.Log2
import app.logging.CollectionUtils.addSynchronized
import app.media.MediaSaver
import app.network3.NetworkCheckCoroutine
import app.network3.NetworkListener
import app.network3.NetworkMonitor
import app.ui.ImmersiveDialog
import app.update.ActivityLifecycleCallbacks
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.a11.compliance.core.renderer.ComplianceWebViewActivity
import com.bumptech.glide.f_2
import compliance.persistence.JsonCodec
import compliance.persistence.JsonParser
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class ComplianceRendererController(
    val jsonParser: JsonParser,
    val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
    val webViewManager: WebViewManager,
    val connectivityObserver: NetworkMonitor,
    val context: Context,
) : RendererController, PluginListener, NetworkListener {

    /**
     * A weak reference does not keep the host activity from being collected; once it is gone, get
     * returns null and evaluate and show throw.
     */
    lateinit var activityRef: WeakReference<Activity>
    /**
     * Set by evaluate and cleared by destroy; the screen-result and screen-shown handlers report
     * to it.
     */
    var callback: CollectorCallback? = null
    var pendingOpen = false
    /**
     * When true, show3 only sets pendingOpen and does not start the activity.
     */
    var showRequested = false

    /**
     * Read by consentGate, and by the screen-result handler when consent is refused.
     */
    var renderer: MediaSaver? = null
    /**
     * True once a WebView is built and loading; later evaluate calls then reuse the bridge.
     * destroy resets it.
     */
    var evaluated = false
    var showing = false

    /**
     * The same instance must be passed to register in init and to unregister in destroy.
     */
    val lifecycleCallbacks: ActivityLifecycleCallbacks

    init {
        if (Log2.enabled) Log2.fileLogger.enqueue("[ComplianceRendererController] new instance")
        val listeners = connectivityObserver.listeners
        listeners.addSynchronized(this)
        // the first listener starts the network monitoring
        if (listeners.size == 1) {
            // If the network is down at construction, NetworkCheckCoroutine runs in the monitor's
            // scope alongside the callback registered below.
            if (!connectivityObserver.isNetworkAvailable()) {
                connectivityObserver.scope.launch {
                    NetworkCheckCoroutine(connectivityObserver)
                }
            }
            val manager = connectivityObserver.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
            try {
                // SecurityException is caught before RuntimeException because it is a subclass.
                // Either failure is only logged, and construction goes on without the callback.
                manager.registerNetworkCallback(request, connectivityObserver.callback)
            } catch (e: SecurityException) {
                if (Log2.enabled) Log2.fileLogger.enqueue("Registering network callback failed")
            } catch (e: RuntimeException) {
                if (Log2.enabled) Log2.fileLogger.enqueue("Too much network callback registered")
            }
        }
        lifecycleCallbacks = ActivityLifecycleCallbacks(this, 2)
        val appContext = context.applicationContext as Application
        appContext.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /** The consent page hears when the network comes and goes (its offline flag). */
    override fun onNetworkAvailable() {
        (webViewManager as WebViewState).bridge?.sendNetworkState(true)
    }

    /**
     * Like onNetworkAvailable, but sends false; nothing is sent while no bridge exists, such as
     * before evaluate or after destroy.
     */
    override fun onNetworkLost() {
        (webViewManager as WebViewState).bridge?.sendNetworkState(false)
    }

    /**
     * Starts the page activity from the given host. On API levels below 34 the transition
     * animation is turned off; from 34 on, no transition override is made.
     */
    fun openIntent(activity: Activity) {
        pendingOpen = false
        activity.startActivity(Intent(activity, ComplianceWebViewActivity::class.java))

        if (Build.VERSION.SDK_INT < 34) {
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(0, 0)
        }
    }

    /** The wait for privacy consent that this collection resumes once consent is passed. */
    val consentGate: MediaSaver? get() = renderer

    /** The activity that shows the page, as the settings screen sets it. */
    var activity: WeakReference<Activity>
        get() = activityRef
        set(value) {
            activityRef = value
        }

    /** The page's web view state, as a collection sets its timeout. */
    val webViewState: WebViewManager get() = webViewManager

    /** Loads the page at [url] with its [data] and shows it; the settings screen's name for evaluate. */
    fun show(url: String, data: String, callback: CollectorCallback, isLoading: Boolean) =
        evaluate(url, data, callback, isLoading)

    /** Takes the settings page down. */
    fun dismiss() = destroy()

    /** Takes a collection's page down before the next collection starts. */
    fun release() = destroy()

    /**
     * Tears down the bridge, page activity, WebView, dialog and bridge scope. It then resets
     * callback and flags, unregisters lifecycle callbacks and leaves the network monitor, stopping
     * the callback once no listener remains. dismiss and release both call it.
     */
    override fun destroy() {
        if (Log2.enabled) Log2.fileLogger.enqueue("clean")
        if (Log2.enabled) Log2.fileLogger.enqueue("[ComplianceRendererController] clean")

        val state = webViewManager as WebViewState
        f_2.i()
        state.bridge?.isActive = false
        f_2.i()
        // The page activity's state drops its link to the activity before the activity is closed.
        state.activity?.let { activity ->
            (activity.webViewManager as WebViewState).activity = null
            activity.closeActivity()
        }
        // Nulling the field lets the next evaluate pass its check that no WebView is held.
        state.webView?.destroy()
        state.webView = null
        // A destroyed host has already dropped the dialog's window, and dismissing it would throw.
        if (activityRef.get()?.isDestroyed == false) state.bridge?.progressDialog?.dismiss()
        state.bridge?.let { it.scope.cancel() }
        state.bridge = null
        callback = null
        evaluated = false
        showing = false

        val appContext = context.applicationContext as Application
        appContext.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        // From here on, evaluate and show throw until a new reference is set.
        activityRef.clear()

        val listeners = connectivityObserver.listeners
        synchronized(listeners) {
            listeners.remove(this)
        }
        // the last listener stops the network monitoring
        if (connectivityObserver.listeners.isEmpty()) {
            val manager = connectivityObserver.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            try {
                // This throws IllegalArgumentException if registration failed in init; that case
                // is only logged.
                manager.unregisterNetworkCallback(connectivityObserver.callback)
            } catch (e: SecurityException) {
                if (Log2.enabled) Log2.fileLogger.enqueue("Unregistering network callback failed")
            } catch (e: IllegalArgumentException) {
                if (Log2.enabled) Log2.fileLogger.enqueue("Network callback is not registered")
            }
        }
    }

    /**
     * Throws IllegalArgumentException when the host activity is gone; otherwise the work runs in
     * evaluate2 with the collector as receiver.
     */
    override fun evaluate(content: String, param: String, callback: CollectorCallback, isLoading: Boolean) {
        val activity = activityRef.get() ?: throw IllegalArgumentException("evaluate() was called and activity is not available")
        callback.evaluate2(activity, content, param, isLoading)
    }

    /**
     * The first call builds the WebView. While evaluated is true, later calls send the new module
     * data to the loaded page through onComplianceModuleData.
     */
    private fun CollectorCallback.evaluate2(activity: Activity, content: String, param: String, withProgress: Boolean) {
        // The collector is stored first, so a WebView failure below still reports through it.
        this@ComplianceRendererController.callback = this@evaluate2
        if (Log2.enabled) Log2.fileLogger.enqueue("evaluate - content = $content")

        // One leading and one trailing quote are stripped from the encoded string so it can be
        // wrapped in quotes again for the JavaScript call; for example, "abc" becomes abc.
        val moduleData = (jsonParser as JsonCodec).toJson(String::class.java, param).removePrefix("\"").removeSuffix("\"")

        if (Log2.enabled) Log2.fileLogger.enqueue("[ComplianceRendererController] evaluate")

        val isLoadedAlready = evaluated
        val state = webViewManager as WebViewState

        if (isLoadedAlready) {
            f_2.i()
            val bridge = checkNotNull(state.bridge)
            bridge.moduleData = moduleData
            bridge.callJsFunction("onComplianceModuleData", "\"${bridge.moduleData}\"")
        } else {
            f_2.i()
            // Fails with IllegalStateException if a WebView is still held, because only destroy
            // clears it.
            check(state.webView == null)
            val webView = try {
                // WebView construction throws AndroidRuntimeException when no WebView provider is
                // available. The collector then gets onFailure, and evaluated stays false.
                WebView(activity)
            } catch (e: AndroidRuntimeException) {
                if (Log2.enabled) Log2.fileLogger.enqueue("WebView is not available")
                onFailure("Can't load WebView")
                return
            }
            evaluate2(webView, activity, content, moduleData, withProgress)
        }
    }

    /**
     * Wires the bridge, progress dialog, asset loader and settings, then loads the page.
     * state.webView, state.bridge and evaluated are set only after loadUrl.
     */
    private fun CollectorCallback.evaluate2(webView: WebView, activity: Activity, content: String, moduleData: String, withProgress: Boolean) {
        val state = webViewManager as WebViewState
        val pluginListener = this@ComplianceRendererController
        val jsonParser = this@ComplianceRendererController.jsonParser
        val complianceJsBridge = ComplianceJsBridge(activity, webView, moduleData, pluginListener, state.mainDispatcher, jsonParser)

        if (withProgress) {
            // A dialog is created only if the bridge has none, but it is shown each time
            // withProgress is true. ScreenShownCoroutine hides it, and destroy dismisses it.
            if (complianceJsBridge.progressDialog == null) {
                val dialog = ImmersiveDialog(activity, 2132082939, 1)
                dialog.setContentView(2131623981)
                complianceJsBridge.progressDialog = dialog
            }
            complianceJsBridge.progressDialog?.show()
        }

        // Requests under /assets/ are served from the app's assets and those under /storage/ from
        // the directory in internalStoragePath, on the loader's default domain.
        val assetLoader = WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(activity.applicationContext))
            .addPathHandler("/storage/", WebViewAssetLoader.InternalStoragePathHandler(activity.applicationContext, state.internalStoragePath.get()))
            .build()

        val client = AssetLoaderWebViewClient(assetLoader)
        webView.webViewClient = client
        webView.webChromeClient = LoggingChromeClient()

        webView.setInitialScale(0)
        webView.settings.javaScriptEnabled = true
        webView.setFocusable(true)
        webView.id = state.orientation?.toInt() ?: 0
        webView.requestFocus()
        // Methods of the bridge annotated with JavascriptInterface become callable from the page
        // as complianceBridge.
        webView.addJavascriptInterface(complianceJsBridge, "complianceBridge")
        // content is the URL passed to show. It is loaded after the interface is added, so the
        // page sees the interface from its first load.
        webView.loadUrl(content)
        state.webView = webView
        state.bridge = complianceJsBridge

        // Set only after setup succeeds, so a failed construction leaves the next call on the
        // build path.
        evaluated = true
    }

    override fun show() {
        val activity = activityRef.get() ?: throw IllegalArgumentException("show() was called and activity is not available")
        show3(activity)
    }

    /**
     * Opens the page at most once until destroy resets showing. If showRequested is set, the open
     * is only recorded in pendingOpen.
     */
    private fun show3(activity: Activity) {
        if (Log2.enabled) Log2.fileLogger.enqueue("show")
        if (showing) {
            if (Log2.enabled) Log2.fileLogger.enqueue("already showing")
            return
        }
        this@ComplianceRendererController.showing = true
        if (showRequested) pendingOpen = true
        else {
            openIntent(activity)
        }
    }

}
