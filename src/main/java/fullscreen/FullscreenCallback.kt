/*
 * Handles the string result of a WebView JavaScript evaluation: only when it is "true" does it
 * lock the activity's orientation to match the mode and tell the page's jwplayer to enter or leave
 * fullscreen.
 */
package fullscreen

import android.content.pm.ActivityInfo
import android.webkit.ValueCallback
import orientation.DeviceOrientation

class FullscreenCallback(
    private val outer: WebViewBridge,
    private val mode: DeviceOrientation
) : ValueCallback<String> {

    override fun onReceiveValue(result: String?) {
        if (result == "true") {
            // Both portrait modes give sensor portrait without fullscreen; for example,
            // REVERSE_LANDSCAPE gives reverse landscape, setFullscreen(true) and a scroll to 0,0.
            val (orientation, fullscreen) = when (mode) {
                DeviceOrientation.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT to false
                DeviceOrientation.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE to true
                DeviceOrientation.REVERSE_PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT to false
                DeviceOrientation.REVERSE_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE to true
            }
            outer.activity.requestedOrientation = orientation
            outer.webView.loadUrl("javascript: jwplayer().setFullscreen($fullscreen);")
            if (fullscreen) {
                outer.webView.scrollTo(0, 0)
            }
        }
    }
}
