/*
 * Mutable holder, implementing WebViewManager, for the WebView, its JavaScript bridge, activity,
 * orientation and timeout of one compliance page; each field starts null.
 */
package compliance3

import android.webkit.WebView
import com.a11.compliance.core.renderer.ComplianceWebViewActivity
import kotlinx.coroutines.CoroutineDispatcher

class WebViewState(
	val mainDispatcher: CoroutineDispatcher,
	val internalStoragePath: javax.inject.Provider<java.io.File>
) : WebViewManager {

	var webView: WebView? = null
	var bridge: ComplianceJsBridge? = null
	var orientation: Int? = null
	var activity: ComplianceWebViewActivity? = null
	var timeoutSeconds: Int? = null

}
