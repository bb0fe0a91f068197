/*
 * Runs a ScriptCommand in a WebView after an optional delay. The caller suspends for the delay on
 * Dispatchers.Default, then the script is posted to the WebView's thread and evaluated with no
 * result callback. A null duration skips the wait, and the default is 100 ms.
 */
package app.mraid

import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

object ScriptExecutor {
    @JvmStatic
    @JvmName("executeJavaScript")
    suspend fun executeJavaScript(
        webView: WebView,
        command: ScriptCommand,
        duration: Duration? = 100.milliseconds
    ) {
        duration?.let {
            withContext(Dispatchers.Default) { delay(duration) }
        }
        webView.post {
            webView.evaluateJavascript(command.script, null)
        }
    }
}
