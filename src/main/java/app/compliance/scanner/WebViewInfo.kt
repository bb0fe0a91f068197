/*
 * Pairs a WebView package name with its version string.
 */
package app.compliance.scanner

data class WebViewInfo(val packageName: String, val version: String)
