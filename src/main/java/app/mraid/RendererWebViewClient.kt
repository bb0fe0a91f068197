/*
 * WebViewClient for MRAID ad pages. It reports connection errors, opens links only after a user
 * touch, and runs setup scripts when a page finishes. Both shouldOverrideUrlLoading overloads
 * route through handleUrl, which consumes the userTouched flag. onPageFinished runs the script
 * list in the given scope, each script delayed by pageFinishedCommandDelay, and then posts a
 * visual-state callback. If the WebView rejects that callback with IllegalStateException,
 * failureCallback runs instead.
 */
package app.mraid

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixtenix.inventory.renderer.common.RendererSettings
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RendererWebViewClient(
    private val scope: CoroutineScope,
    internal val settings: RendererSettings,
    internal val displayMetrics: ScreenSizeCalculator,
    val state: AdState,
    val placement: AdPlacement,
    val failureCallback: () -> Unit,
    private val errorCallback: CallbackHandler
) : WebViewClient() {
    /**
     * Only cleared in this class; it must be set to true before a navigation for that navigation
     * to be taken over.
     */
    @JvmField val userTouched = AtomicBoolean(false)
    @Suppress("UNCHECKED_CAST")
    private val onPageFinishedCommands by lazy { app.init.AdClientIndexMap(this, 18)() as List<ScriptCommand> }
    val visualCallbackRequestId by lazy { 1254L }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        val errorCode = error?.errorCode
        // Only connection-level failures are reported
        if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT || errorCode == ERROR_UNSUPPORTED_SCHEME)
            errorCallback(error?.errorCode.toString(), error?.description.toString())
    }

    private fun handleUrl(view: WebView?, url: Uri?): Boolean {
        // getAndSet consumes the touch. After one tap, the first navigation opens through
        // LoadUriJob and is blocked in the WebView, and the next navigation loads in the WebView
        // normally.
        val shouldOpen = userTouched.getAndSet(false)
        if (shouldOpen) {
            scope.launch(Dispatchers.Main) {
                app.mraid.LoadUriJob(view, url, settings)
            }
            return true
        }
        return false
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean =
        handleUrl(view, request.url)

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
        handleUrl(view, url?.let { Uri.parse(it) })

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        scope.launch(Dispatchers.Main) {
            // Scripts run one after another, because executeJavaScript suspends for its delay
            // before posting each one.
            onPageFinishedCommands.forEach {
                ScriptExecutor.executeJavaScript(view, it, pageFinishedCommandDelay)
            }
            try {
                view.postVisualStateCallback(visualCallbackRequestId, VisualStateListener(this@RendererWebViewClient))
            } catch (e: IllegalStateException) {
                failureCallback.invoke()
            }
        }
    }
}
