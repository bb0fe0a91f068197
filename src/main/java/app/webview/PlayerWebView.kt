package app.webview

/** The player's web view (app.web.PlayerWebView), under the package its Kotlin callers import. */
typealias PlayerWebView = app.web.PlayerWebView
