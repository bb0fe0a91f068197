package app.views.bindings

/** The options panel's web page binding, as the options banner names it. */
typealias WebViewContentBinding = databinding.WebViewContentBinding
