package compliance3

import android.view.ViewGroup
import android.webkit.WebView

/** Closes the consent page: the web view leaves its parent and is destroyed. */
object RequestExecution {
    fun invoke(webView: WebView) {
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
    }
}
