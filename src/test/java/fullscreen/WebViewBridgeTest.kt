/*
 * Checks WebViewBridge on a real activity and a Robolectric web view. On each orientation change
 * the bridge evaluates script. The page's answer, fed through the shadow's last callback, decides
 * whether the bridge sets the requested orientation and loads a jwplayer fullscreen call.
 */
package fullscreen

import android.app.Activity
import android.content.pm.ActivityInfo
import android.webkit.WebView
import orientation.DeviceOrientation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewBridgeTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val webView = WebView(activity)
    private val bridge = WebViewBridge(activity, webView)

    /** Turns the device and gives the page's answer to the bridge's question. */
    private fun turn(orientation: DeviceOrientation, answer: String?) {
        bridge.onOrientationChanged(orientation)
        // The shadow keeps the callback of the last evaluateJavascript call. Invoking it stands
        // for the page's reply.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue(answer)
    }

    @Test
    fun landscapeGoesFullscreenAndPortraitLeavesIt() {
        turn(DeviceOrientation.REVERSE_LANDSCAPE, "true")
        // A reverse-landscape turn maps to the reverse-landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.requestedOrientation)
        assertEquals("javascript: jwplayer().setFullscreen(true);", shadowOf(webView).lastLoadedUrl)

        turn(DeviceOrientation.PORTRAIT, "true")
        // Portrait maps to the sensor variant, not fixed portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.requestedOrientation)
        assertEquals("javascript: jwplayer().setFullscreen(false);", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun aPageWithoutPlayerIsLeftAsItIs() {
        turn(DeviceOrientation.LANDSCAPE, "false")
        // A "false" answer changes nothing: the orientation stays at the activity's default and no
        // URL is loaded.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
        assertNull(shadowOf(webView).lastLoadedUrl)
    }
}
