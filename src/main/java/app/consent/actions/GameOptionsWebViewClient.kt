/*
 * Drives the options web view. The binding's progress indicator appears when a page starts loading
 * and hides when the page finishes or an error is reported. Link taps are routed either into the
 * same web view or out to another app.
 */
package app.consent.actions

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.services2.ComponentHolder
import com.ixtenix.gingersbirthday.GingersBirthdayApplication
import databinding.WebViewContentBinding

class GameOptionsWebViewClient(
    val optionsWebViewBinding: WebViewContentBinding,
    val webView: WebView,
    val gameOptionsView: GameOptionsView
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        optionsWebViewBinding.optionsWebViewProgress.visibility = View.GONE
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        optionsWebViewBinding.optionsWebViewProgress.visibility = View.VISIBLE
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
        optionsWebViewBinding.optionsWebViewProgress.visibility = View.GONE
    }

    /**
     * Every URL is handled here and true is returned, so the WebView never navigates on its own. A
     * URL that is not http(s), or that contains "o7browser=true", is sent out as an ACTION_VIEW
     * intent when online. If starting that activity throws, the web view loads the URL itself.
     * Offline, dialog -9 is shown and nothing loads. All other URLs load in place.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Non-web links and links marked for the browser are opened outside of the web view
        if (!url.startsWith("http://") && !url.startsWith("https://") || url.contains("o7browser=true")) {
            if (ComponentHolder.getNetworkConfig().connectivityObserver.getConnectivityState().connected.not()) {
                GingersBirthdayApplication.mainActivity.createDialogById(-9)
                return true
            }
            try {
                webView.context.startActivity(
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(url)
                    }
                )
            } catch (e: Exception) {
                view.loadUrl(url)
            }
        } else {
            view.loadUrl(url)
        }
        return true
    }
}
