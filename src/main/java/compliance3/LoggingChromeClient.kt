/*
 * Chrome client that writes page console messages and JavaScript alert, confirm and prompt dialogs
 * to the file log when logging is enabled. It then returns the default WebChromeClient result, so
 * it logs these events without changing how they are handled.
 */
package compliance3

import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.logging.Log2

class LoggingChromeClient: WebChromeClient() {

	override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
		// Each field is read through a safe call, so a null message logs null in every slot
		// instead of throwing.
		val text = "onConsoleMessage - [src: " +
				"${message?.sourceId()}] " +
				"[logLevel: ${message?.messageLevel()}] " +
				"[ln: ${message?.lineNumber()}]: ${message?.message()}"
		if (Log2.enabled) {
			Log2.fileLogger.log(text)
		}

		// Returning the superclass result keeps the default console handling.
		return super.onConsoleMessage(message)
	}

	override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
		val text = "onJsAlert - url = $url - message = $message"
		if (Log2.enabled) {
			Log2.fileLogger.log(text)
		}
		return super.onJsAlert(view, url, message, result)
	}

	override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
		val text = "onJsConfirm - url = $url - message = $message"
		if (Log2.enabled) {
			Log2.fileLogger.log(text)
		}
		return super.onJsConfirm(view, url, message, result)
	}

	override fun onJsPrompt(
		view: WebView?,
		url: String?,
		message: String?,
		defaultValue: String?,
		result: JsPromptResult?
	): Boolean {
		val text = "onJsPrompt - url = $url - message = $message"
		if (Log2.enabled) {
			Log2.fileLogger.log(text)
		}
		return super.onJsPrompt(view, url, message, defaultValue, result)
	}

}
