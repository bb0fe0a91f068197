package compliance3

import android.webkit.WebView

/** Runs one script in the consent page. */
object CacheAwareFetch {
    fun invoke(webView: WebView, script: String) = webView.loadUrl(script)
}
