/*
 * Chrome client that can swap the WebView for a fullscreen custom view and can allow popup
 * windows. onShowCustomView and onHideCustomView share customView and customViewCallback. Show
 * hides the WebView and focusScreenView, adds the view to customViewContainer and requests sensor
 * landscape. Hide reverses each of these steps and requests sensor portrait.
 */
package app.webview2

import android.content.pm.ActivityInfo
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import web.view.MraidBrowserClient

class FullscreenChromeClient(
    val activity: FragmentActivity,
    private val webView: WebView,
    private val focusScreenView: ImageView,
    private val customViewContainer: FrameLayout,
    private val supportMultipleWindows: Boolean
) : WebChromeClient() {

    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    /**
     * Returning false tells WebView that no window was created. Otherwise a new WebView goes back
     * through the WebViewTransport, and the message must be sent for the popup to load into it.
     */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean =
        if (supportMultipleWindows) {
            val newWebView = WebView(view.context).apply {
                val popupWebViewClient = MraidBrowserClient(this@FullscreenChromeClient, 1)
                webViewClient = popupWebViewClient
            }
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = newWebView
            resultMsg.sendToTarget()
            true
        } else {
            false
        }

    override fun onHideCustomView() {
        webView.visibility = View.VISIBLE
        focusScreenView.visibility = View.VISIBLE
        customViewContainer.visibility = View.GONE

        // This must run before customView is set to null, because removeView needs the same view
        // that onShowCustomView added.
        customViewContainer.removeView(customView)
        customView = null
        customViewCallback = null

        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        customView = view
        customViewCallback = callback

        webView.visibility = View.GONE
        focusScreenView.visibility = View.GONE
        customViewContainer.visibility = View.VISIBLE

        customViewContainer.addView(
            customView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }
}
