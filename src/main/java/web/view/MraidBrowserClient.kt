/*
 * A WebViewClient whose behavior is picked by type, with owner cast on each callback to the object
 * that type expects. Type 0 serves an in-app MRAID browser. After each page load it updates the
 * back and forward buttons from the history state, it swallows load errors, and it sends links
 * outside http and https to other apps. Type 1 opens any overridden URL through the owner's
 * activity. Type 2 destroys the web view when its render process ends. Every other type, and every
 * callback a type does not handle, falls through to the default WebViewClient behavior.
 */
package web.view

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.ixtenix.inventory.renderer.legacy.plugins.impl.mraid.nativefeatures.browser.MraidInternalBrowser
import links.UrlScheme
import app.webview2.FullscreenChromeClient
import app.compose.image.startActivity
import app.fullscreen2.ActivityLauncher
import ads.config3.SupportedFeature
import app.init.VideoFeatureSet
import java.util.Objects

class MraidBrowserClient : WebViewClient {

    /**
     * This constructor fixes type 0, so owner is then always an MraidInternalBrowser.
     */
    constructor(browser: MraidInternalBrowser) : super() {
        type = 0
        owner = browser
    }

    private fun ignoreError(view: WebView, type: Int, description: String, failingUrl: String) {}

    override fun onPageFinished(view: WebView, url: String?) {
        when (type) {
            0 -> {
                super.onPageFinished(view, url)
                val forwardDrawable = ContextCompat.getDrawable(view.context, 2131231373)
                val backDrawable = ContextCompat.getDrawable(view.context, 2131231373)
                val filter = PorterDuffColorFilter(-7829368, PorterDuff.Mode.SRC_IN)
                // The filter is set only when going back is impossible; null clears a filter left
                // over from an earlier page.
                backDrawable!!.setColorFilter(if (view.canGoBack()) null else filter)
                val browser = owner as MraidInternalBrowser
                browser.getButton(1).setImageDrawable(backDrawable)
                // Both buttons use the same drawable resource; the back button mirrors it with
                // scaleX -1.
                browser.getButton(1).setScaleX(-1f)
                forwardDrawable!!.setColorFilter(if (view.canGoForward()) null else filter)
                browser.getButton(2).setImageDrawable(forwardDrawable)
            }
            else -> super.onPageFinished(view, url)
        }
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        when (type) {
            // Type 0 does nothing and skips super.
            0 -> {}
            else -> super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    /**
     * Type 2 returns true, which tells the WebView the crash was handled and the app continues;
     * the view is destroyed in every case.
     */
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean = when (type) {
        2 -> {
            detail.toString()
            Objects.toString(view)
            val publisher = owner as v3.c
            // The owner's b field is replaced only when the dead view is the one its f() returns.
            if (publisher.f() == view) {
                publisher.b = z3.a_2(null)
            }
            view.destroy()
            true
        }
        else -> super.onRenderProcessGone(view, detail)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        return when (type) {
            0 -> {
                var result = false
                // Empty URLs and http or https links return false, so the WebView loads them
                // itself.
                if (!url.isNullOrEmpty() && !UrlScheme.HTTP.matchesScheme(url) && !UrlScheme.HTTPS.matchesScheme(url)) {
                    val isJavascript = UrlScheme.JAVASCRIPT.matchesScheme(url)
                    val browser = owner as MraidInternalBrowser
                    // Other schemes, such as tel or sms, go to a VIEW intent; javascript URLs and
                    // the market, amzn and appmarket prefixes take the resolve-first branch.
                    if (!isJavascript
                        && !url.startsWith("market")
                        && !url.startsWith("amzn")
                        && !url.startsWith("appmarket")
                    ) {
                        try {
                            // tel and sms are launched only if their feature is in
                            // inlineVideoFeatures; a refused one is not launched but is still
                            // reported as handled.
                            val allowed = when {
                                UrlScheme.TEL.matchesScheme(url) ->
                                    SupportedFeature.TEL in VideoFeatureSet.inlineVideoFeatures
                                UrlScheme.SMS.matchesScheme(url) ->
                                    SupportedFeature.SMS in VideoFeatureSet.inlineVideoFeatures
                                else -> true
                            }
                            if (allowed) {
                                val uri = Uri.parse(url)
                                val intent = Intent("android.intent.action.VIEW", uri)
                                val ctx = browser.getApplicationContext()
                                ActivityLauncher.startIntent(ctx, intent, 51251)
                            }
                        } catch (e: Exception) {
                            // A failed launch closes the browser, and the URL still counts as
                            // handled.
                            browser.finish()
                        }
                    } else {
                        val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                        // The URL is opened only if some activity resolves it, and then the
                        // browser closes; with no resolver or a failure, false is returned so the
                        // WebView keeps the URL.
                        if (ActivityLauncher.canResolveIntent(view.context, intent)) {
                            try {
                                ActivityLauncher.openWithFallback(view.context, Uri.parse(url))
                                browser.finish()
                            } catch (e: Exception) {
                                return result
                            }
                        } else {
                            return result
                        }
                    }
                    result = true
                }
                result
            }
            // Type 1 hands every URL to startActivity with the owner's activity and returns its
            // result; a null url throws.
            1 -> url!!.startActivity((owner as FullscreenChromeClient).activity)
            else -> super.shouldOverrideUrlLoading(view, url)
        }
    }

    constructor(owner: Any, type: Int) : super() {
        this.type = type
        this.owner = owner
    }

    /**
     * Chooses the behavior in every override and is fixed at construction.
     */
    val type: Int
    val owner: Any
}
