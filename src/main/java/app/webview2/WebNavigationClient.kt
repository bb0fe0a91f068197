/*
 * Tracks the URL of the current navigation so callbacks fire only for it, and opens links to the
 * listed hosts outside the WebView. onPageStarted records currentUrl. onPageCommitVisible fires
 * onPageCommittedCallback only for that URL. onReceivedError reports errors for it and clears it,
 * so a later commit is ignored.
 */
package app.webview2

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import ad.block.BlockSupplier
import app.bridge.MultiActionLambda
import app.compose.image.startActivity

class WebNavigationClient(
    private val activity: FragmentActivity,
    private val onPageCommittedCallback: BlockSupplier,
    private val onErrorCallback: MultiActionLambda
) : WebViewClient() {
    private var currentUrl: String? = null

    // Links to these hosts are opened outside the WebView.
    private fun handleExternalUrl(url: String): Boolean {
        for (linkEntry in listOf(
            "discord.gg",
            "facebook.com"
        )) {
            if (Regex("https://(www\\.)?" + linkEntry + "(.)+").matches(url)) return url.startActivity(
                activity
            )
        }
        return false
    }

    override fun onPageCommitVisible(view: WebView?, s: String?) {
        super.onPageCommitVisible(view, s)
        if (s == currentUrl) onPageCommittedCallback.invoke()
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        currentUrl = url
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        val stringUrl = request.url.toString()
        if (stringUrl == currentUrl) {
            currentUrl = null
            onErrorCallback.invoke(stringUrl)
        }
    }

    /**
     * A null request or URL returns false, so the WebView loads it.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        request?.url?.toString()?.let(::handleExternalUrl) ?: false

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
        url?.let(::handleExternalUrl) ?: false
}
