package fullscreen

import android.app.Activity
import android.webkit.WebView
import orientation.DeviceOrientation
import orientation.OrientationCallback

/**
 * Turns the gallery's web player to fullscreen in landscape and back in portrait: on each turn of
 * the device it asks the page whether a player is there, and [FullscreenCallback] acts on the answer.
 */
class WebViewBridge(
    @JvmField val activity: Activity,
    @JvmField val webView: WebView,
) : OrientationCallback {

    override fun onOrientationChanged(orientation: DeviceOrientation) {
        webView.evaluateJavascript("typeof jwplayer === 'function'", FullscreenCallback(this, orientation))
    }
}
