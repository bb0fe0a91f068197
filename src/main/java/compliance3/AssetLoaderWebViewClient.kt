/*
 * WebView client that sends every intercepted request URL to a WebViewAssetLoader, which returns a
 * local response or null so the WebView loads the request normally.
 */
package compliance3

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat

class AssetLoaderWebViewClient(private val assetLoader:WebViewAssetLoader):WebViewClientCompat() {

	override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
		return assetLoader.shouldInterceptRequest(request.url)
	}

}
