/*
 * Connects the share UI hooks to MRAID rendering and follows the host's lifecycle. shareTo builds
 * the web controller from HTML and then either preloads it or tells the listener to start.
 * createView then chooses a path by placement and state. Interstitials launch
 * FullscreenRendererActivity with a DataContent and return no view. Other placements load the
 * controller inline, return its WebView and register this object as a lifecycle observer, so
 * onResume and onPause reach both controllers. dismiss destroys and clears both.
 */
package app.mraid

import android.app.Activity
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads2.ResultHandler
import app.fullscreen2.EventSender
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity
import com.ixtenix.inventory.renderer.common.RendererContent
import com.ixtenix.inventory.renderer.common.RendererSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.hooks.ShareEventSink
import ui.hooks.ShareUiBridge

class RendererController(
    val scope: CoroutineScope,
    var placement: AdPlacement,
    private val settings: RendererSettings,
    val listener: ShareEventSink
) : ShareUiBridge, DefaultLifecycleObserver {
    var renderer: MraidWebController? = null
    private var expandedRenderer: MraidWebController? = null
    var state = AdState.DEFAULT
    private val eventSender = EventSender(ResultHandler(this, 1))

    override fun shareTo(activity: Activity, htmlContent: String) {
        renderer = MraidWebController(activity, htmlContent, state, scope, eventSender, settings)
        // preloadInBackground is nullable; null or false skips preloading and calls onStart
        // instead.
        if (settings.preloadInBackground == true) renderer?.load()
        else listener.onStart()
    }

    override fun createView(activity: Activity): View? {
        val view: View?
        if (placement == AdPlacement.INTERSTITIAL && state == AdState.EXPANDED) {
            expandedRenderer =
                MraidWebController(
                    activity,
                    renderer?.html ?: "",
                    state,
                    scope,
                    eventSender,
                    settings
                )
            val content = RendererContent.DataContent(expandedRenderer!!, settings)
            FullscreenRendererActivity.newInstance(activity, content, eventSender)
            view = null
        } else if (placement == AdPlacement.INTERSTITIAL) {
            // Without a renderer no activity is launched, but onOpen is still called.
            if (renderer != null) {
                val content = RendererContent.DataContent(renderer!!, settings)
                FullscreenRendererActivity.newInstance(activity, content, eventSender)
            }
            // InteractorImpl runs on Main in each controller's own scope, not in this class's
            // scope.
            renderer?.let { it.scope.launch(Dispatchers.Main) { it.InteractorImpl() } }
            expandedRenderer?.let { it.scope.launch(Dispatchers.Main) { it.InteractorImpl() } }
            listener.onOpen()
            view = null
        } else {
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(this)
            renderer?.let { it.scope.launch(Dispatchers.Main) { it.InteractorImpl() } }
            expandedRenderer?.let { it.scope.launch(Dispatchers.Main) { it.InteractorImpl() } }
            listener.onOpen()
            renderer?.load()
            view = renderer?.webView
        }
        return view
    }

    /**
     * Both references are nulled, so shareTo must run again before createView has a renderer to
     * show.
     */
    override fun dismiss() {
        renderer?.destroy()
        expandedRenderer?.destroy()
        renderer = null
        expandedRenderer = null
    }

    override fun onResume(owner: LifecycleOwner) {
        renderer?.resume()
        expandedRenderer?.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        renderer?.pause()
        expandedRenderer?.pause()
    }
}
