/*
 * Gives page JavaScript an onImageClicked callback. When online, it opens imageUrl in an external
 * web view, or does nothing if imageUrl is null. When offline, it asks the MainProxy context for
 * dialog -9.
 */
package app.consent.actions

import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.services2.ComponentHolder
import app.webview.openExternalWebView
import com.ixtenix.talkingfriends.MainProxy

class WebImageBridge(
    val imageUrl: String?,
    val webView: WebView
) {
    /**
     * The JavascriptInterface annotation is what lets page script call this method once the object
     * has been added to the WebView.
     */
    @JavascriptInterface
    fun onImageClicked() {
        if (ComponentHolder.getNetworkConfig().connectivityObserver.getConnectivityState().connected) {
            imageUrl?.let {
                it.openExternalWebView(webView.context)
            }
        } else {
            (webView.context as MainProxy).createDialogById(-9)
        }
    }
}
